/*
 * Loads a card image from a raw resource and wraps the decoded bitmap in a drawable. The
 * constructor picks a density bucket once from screen density and screen size. Each name passed to
 * get is prefixed with that bucket and "c", so one set of raw files per bucket serves every
 * screen.
 */
package com.valdaren.android.cards.common.data.cards;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sysalix.android.commons.d.b.Mapper;
import com.sysalix.android.commons.e.BitmapWrapperDrawable;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class SmartCardImageResourceDrawableProvider implements Mapper<String, Drawable> {

	private static final String TAG = SmartCardImageResourceDrawableProvider.class.getSimpleName();
	private final String packageName;
	private final String requiredPrefix;
	private final Resources resources;
	
	public SmartCardImageResourceDrawableProvider(final Context context) {
		
		this.packageName = context.getPackageName();
		this.resources = context.getResources();
		
		// Screen density times a size factor gives the bucket: density 2.0 on a large screen is
		// 3.0, which gives xxhdpi, and density 1.5 on a normal screen stays 1.5, which gives hdpi.
		final DisplayMetrics dm = resources.getDisplayMetrics();
		float densitiesCombination = dm.density;
		int sizeIndex = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

	    float screenFactor;
	    switch(sizeIndex){
	    
	    case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        screenFactor = 0.9f;
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        screenFactor = 1.0f;
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        screenFactor = 1.5f;
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	        screenFactor = 2.0f;
	        break;
	    // Undefined or unknown screen sizes are treated like normal ones.
	    default:
	        screenFactor = 1.0f;
	    }
	    densitiesCombination *= screenFactor;
	    if(densitiesCombination <= 0.75f) requiredPrefix = "ldpi";
	    else if (densitiesCombination <= 1f) requiredPrefix = "mdpi";
	    else if (densitiesCombination <= 1.5f) requiredPrefix = "hdpi";
	    else if (densitiesCombination <= 2f) requiredPrefix = "xhdpi";
	    else if (densitiesCombination <= 3f) requiredPrefix = "xxhdpi";
	    else requiredPrefix = "xxxhdpi";
	}
	
	@Override
	public Drawable get(String imageResource) {
	
		BitmapWrapperDrawable drawable = null;
		// A null name gives a null drawable.
		if(imageResource != null) {
			
			// The final name is the bucket, an underscore, "c" and the given name, as in "hdpi_c"
			// followed by the name.
			imageResource = "c" + imageResource;
			imageResource = requiredPrefix + "_" + imageResource;
			Log.d(TAG, "Loading card resource named : " + imageResource);
			// getIdentifier returns 0 for an unknown name, and openRawResource then throws
			// Resources.NotFoundException.
			final int resourceId = resources.getIdentifier(imageResource, "raw", packageName);
			Log.d(TAG, "Resulting card ID is : " + resourceId);
			final InputStream stream = resources.openRawResource(resourceId);
			final Bitmap bitmap;
			// The stream is closed in finally, even if decoding throws.
			try {
				bitmap = BitmapFactory.decodeStream(stream);
			} finally {
				IOUtils.closeQuietly(stream);
			}
			drawable = new BitmapWrapperDrawable(bitmap);
		}
		return drawable;
	}

}
