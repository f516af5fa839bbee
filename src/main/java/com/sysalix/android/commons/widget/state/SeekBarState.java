package com.sysalix.android.commons.widget.state;

import android.os.Parcel;

/**
 * Base flags plus the max and progress the SeekBar should show, and a position kept beside them.
 */
public class SeekBarState extends ViewState {
    public int position = 0;
    public int max = 0;
    public int progress = 0;

    /**
     * Reads the base flags first, then position, max and progress, in the same order writeToParcel
     * writes them. A null parcel leaves all three at 0.
     */
    public SeekBarState(Parcel p) {
        super(p);
        if (p != null) {
            position = p.readInt();
            max = p.readInt();
            progress = p.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
        dest.writeInt(max);
        dest.writeInt(progress);
    }
}
