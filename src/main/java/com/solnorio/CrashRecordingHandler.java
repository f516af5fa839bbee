/*
 * Records in the "apprate_prefs" preferences that an uncaught exception happened, then hands the
 * exception to the handler it replaced. AppRater installs it and reads the pref_app_has_crashed
 * flag on later launches to stop showing its dialog.
 */
package com.solnorio;

import android.content.Context;
import android.content.SharedPreferences;

public class CrashRecordingHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler;
    SharedPreferences prefs;

    /**
     * Create a new CrashRecordingHandler
     */
    public CrashRecordingHandler(Thread.UncaughtExceptionHandler previousHandler, Context context) {
        prefs = context.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // commit writes synchronously, so the flag is stored before the previous handler runs.
        prefs.edit().putBoolean("pref_app_has_crashed", true).commit();
        previousHandler.uncaughtException(thread, ex);
    }
}
