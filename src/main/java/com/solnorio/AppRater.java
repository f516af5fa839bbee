/*
 * Decides on each call to checkLaunch whether to ask the user to rate the app, and records the
 * user's answer. The launch count, first-launch time, a never-again flag and a crash flag live in
 * the "apprate_prefs" preferences, which CrashRecordingHandler also writes. checkLaunch counts the
 * launch and, once both the launch and day thresholds are met, shows either a caller's dialog
 * builder or a default dialog built from string resources. This object is the dialog's click and
 * cancel listener, so onClick and onCancel write the outcome back to the same preferences. The
 * setters return this so they can be chained before checkLaunch.
 */
package com.solnorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

public class AppRater implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    private final Activity activity;
    /**
     * Opened on the same file name that CrashRecordingHandler writes to, so the crash flag it sets
     * is read here.
     */
    private final SharedPreferences prefs;
    private AlertDialog.Builder dialogBuilder = null;
    private AppRaterListener listener = null;
    /**
     * With these defaults the dialog first appears on the tenth counted launch, and only once
     * seven days have passed since the first launch.
     */
    private long minLaunches = 10;
    private long minDays = 7;
    private boolean showAfterCrash = true;
    
    public AppRater(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
    }
    
    public AppRater setMinLaunches(long minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }
    
    public AppRater setMinDays(long minDays) {
        this.minDays = minDays;
        return this;
    }
    
    public AppRater setShowAfterCrash(boolean showAfterCrash) {
        this.showAfterCrash = showAfterCrash;
        return this;
    }
    
    public AppRater setListener(AppRaterListener listener) {
        this.listener = listener;
        return this;
    }
    
    public void checkLaunch() {
        Log.d("AppRater", "Init AppRate");
        // Returns before counting the launch when the user has already rated or declined, or when
        // a crash was recorded and crashes are set to suppress the dialog.
        if (prefs.getBoolean("dont_show_again", false) || 
                (prefs.getBoolean("pref_app_has_crashed", false) && !showAfterCrash)) {
            return;
        }
        // The crash handler is only needed when a crash should suppress the dialog.
        if (!showAfterCrash) installCrashHandler();
        SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch is recorded yet, so the current time becomes the start
        // of the day count.
        if (date_firstLaunch.longValue() == 0) {
          date_firstLaunch = System.currentTimeMillis();
          editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // Wait for enough launches and at least n days before opening
        if (launch_count >= minLaunches) {
          // minDays is a long, so the product is computed in long arithmetic; for 7 days it is
          // 604,800,000 ms added to the first-launch time.
          if (System.currentTimeMillis() >= date_firstLaunch + (minDays * 24 * 60 * 60 * 1000)) {
            if (listener != null) listener.onShowDialog();
            if (dialogBuilder != null) showCustomDialog(dialogBuilder);
            else showDefaultDialog();
          }
        }
        // The new count and any first-launch time are saved whether or not the dialog appeared;
        // the button handlers save their own edits separately.
        editor.commit();
    }

    /**
     * Wraps the current default handler; the instanceof check keeps repeated checkLaunch calls in
     * one process from wrapping a CrashRecordingHandler a second time.
     */
    private void installCrashHandler() {
        Log.d("AppRater", "Init AppRate ExceptionHandler");
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof CrashRecordingHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRecordingHandler(currentHandler, activity));
        }
    }

    private void showDefaultDialog() {
        Log.d("AppRater", "Create default dialog.");
        final Resources r = activity.getResources();
        // The app name fills the format arguments of both the title and the message strings.
        final String title = r.getString(AppRaterIds.StringIds.rate_app, getAppName(activity.getApplicationContext()));
        final String message = r.getString(AppRaterIds.StringIds.please_take_a_moment, getAppName(activity.getApplicationContext()));
        final String buttonRate = r.getString(AppRaterIds.StringIds.rate_it);
        final String buttonLater = r.getString(AppRaterIds.StringIds.remind_me_later);
        final String buttonNo = r.getString(AppRaterIds.StringIds.no_thanks);
        // One listener serves all three buttons and cancel, so onClick tells them apart by the
        // button constant.
        new AlertDialog.Builder(activity)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(buttonRate, this)
          .setNegativeButton(buttonNo, this)
          .setNeutralButton(buttonLater, this)
          .setOnCancelListener(this)
          .create()
          .show();
    }

    /**
     * The buttons exist only after show(), so their labels are read then and each button is set
     * again with this as listener, keeping its text. The builder must define all three buttons,
     * and their labels must be Strings for the casts.
     */
    private void showCustomDialog(AlertDialog.Builder dialogBuilder) {
        Log.d("AppRater", "Create custom dialog.");
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        String textPosButton = (String) dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText();
        String textNeutButton = (String) dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText();
        String textNegButton = (String) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, textPosButton, this);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, textNeutButton, this);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textNegButton, this);
        dialog.setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling acts like remind-later: the count restarts at 0 and the day clock at now, so
        // minLaunches more launches and minDays more days are needed.
        if (listener != null) listener.onCancelDialog();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("date_firstlaunch", System.currentTimeMillis());
        editor.putLong("launch_count", 0);
        editor.commit();
    }

    /**
     * Rate opens the store page and stops future prompts, no-thanks only stops them, and later
     * resets the counters as onCancel does. Any other button value writes nothing, but the dialog
     * is still dismissed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = prefs.edit();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (listener != null) listener.onClickRate();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                editor.putBoolean("dont_show_again", true);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (listener != null) listener.onClickNeverRate();
                editor.putBoolean("dont_show_again", true);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (listener != null) listener.onClickRateLater();
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.putLong("launch_count", 0);
                break;
        }
        editor.commit();
        dialog.dismiss();
    }

    /**
     * @return application's name
     */
    private static final String getAppName(Context context) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // Falls back to "(unknown)" when the package manager cannot find this package; otherwise
        // the application label is cast to String.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }
    
}
