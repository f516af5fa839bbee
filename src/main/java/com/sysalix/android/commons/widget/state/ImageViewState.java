package com.sysalix.android.commons.widget.state;

import android.os.Parcel;

/**
 * Base flags plus the image resource the ImageView should show. 0 means no image yet.
 */
public class ImageViewState extends ViewState {
    public int imageResId = 0;

    /**
     * Reads the base flags first, then the image, in the same order writeToParcel writes them. A
     * null parcel leaves the image at 0.
     */
    public ImageViewState(Parcel p) {
        super(p);
        if (p != null) {
            imageResId = p.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(imageResId);
    }
}
