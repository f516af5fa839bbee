/*
 * Draws a bitmap unscaled at the canvas's top-left corner, ignoring the bounds. It reports the
 * bitmap's size as both its intrinsic and its minimum size.
 */
package com.sysalix.android.commons.e;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapWrapperDrawable extends Drawable {

	public final Bitmap bitmap;

	public BitmapWrapperDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getOpacity() {
		// Always reports opaque, and the alpha and color filter setters have no effect.
		return PixelFormat.OPAQUE;
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

}
