/*
 * Locks an activity to either landscape side chosen by the sensor, and does nothing before
 * Gingerbread.
 */
package com.sysalix.android.commons.h;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

public class ScreenOrientation {

	public static void lockLandscape(Activity activity) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			activity.setRequestedOrientation(
			    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

}
