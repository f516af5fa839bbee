/*
 * Picks at most one announcement from a JSON feed and shows it as a dialog. startRefresh calls
 * JsonCache.loadJson with this as callback and shows from the returned feed at once; onRefreshDone
 * routes a later feed through handleRefresh, which drops it when dt exceeds maxRefreshDelay.
 * showFirstAnnouncement walks the list in order, skips ids already recorded in the prefsName
 * preferences, tests each with shouldShow against the session count and the installed and running
 * app specs, then records and shows the first that passes. The announcementShown flag, shared by
 * both paths, keeps a second dialog from appearing for this manager.
 */
package com.sysalix.android.commons.announcement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.sysalix.android.commons.b.JsonCache;

import java.util.Iterator;
import java.util.List;

/**
 * Allows to show announcements to the user.
 */
public class AnnouncementManager implements JsonCache.RefreshCallback {
    private static final String logTag = AnnouncementManager.class.getSimpleName();

    private final String prefsName;
    private final String url;
    private final long expireMinutes;
    private final long maxRefreshDelay;
    private final long refreshMinutes;
    private final Context context;
    /**
     * Compared against each announcement's minSessions and maxSessions bounds in shouldShow.
     */
    private final int sessionCount;
    private final AnnouncementListener listener;

    /**
     * Filled lazily by loadOwnVersion; -1 means not loaded or lookup failed, so a failed lookup is
     * retried on the next call.
     */
    private String ownPackageName = null;
    private int ownVersionCode = -1;

    /**
     * Set only when an announcement is shown and never cleared by this class, so each manager
     * shows at most one.
     */
    private boolean announcementShown;

    public AnnouncementManager(Context context,
            String prefsName, String url,
            long expireMinutes, long refreshMinutes, long maxRefreshDelay,
            int sessionCount, AnnouncementListener listener) {
        this.context = context;
        this.prefsName = prefsName;
        this.url = url;
        this.expireMinutes = expireMinutes;
        this.refreshMinutes = refreshMinutes;
        this.maxRefreshDelay = maxRefreshDelay;
        this.listener = listener;
        this.sessionCount = sessionCount;
        announcementShown = false;
    }

    /**
     * Returns quietly on a missing feed or list; null entries and entries without an id are
     * skipped rather than stopping the walk.
     */
    private void showFirstAnnouncement(AnnouncementFeed announcementFeed) {
        if (announcementShown) {
            Log.d(logTag, "An announcement has already been shown.. skipping");
            return;
        }

        if (announcementFeed == null) {
            Log.d(logTag, "Root not found");
            return;
        }

        List<Announcement> rootAnnouncements = announcementFeed.announcements;
        if (rootAnnouncements == null) {
            Log.d(logTag, "Announcements not found");
            return;
        }

        Log.d(logTag, "Announcements found");

        Log.d(logTag, "Opening prefs..");
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Log.d(logTag, "Prefs opened");

        Log.d(logTag, "Iterating over announcements..");
        for (Iterator<Announcement> iterator = rootAnnouncements.iterator(); iterator.hasNext();) {
            Announcement announcement = iterator.next();

            if (announcement == null) {
                Log.d(logTag, "Empty announcement");
                continue;
            }

            String announcementId = announcement.id;
            if (announcementId == null) {
                Log.d(logTag, "Missing announcement ID");
                continue;
            }
            Log.d(logTag, "Announcement ID : " + announcementId);

            // Any value stored under the id counts as already shown, whatever its type.
            if (prefs.contains(announcementId)) {
                Log.d(logTag, "Already done. Skip !");
                continue;
            }

            if (!shouldShow(announcement)) {
                Log.d(logTag, "Rejected. Skip !");
                continue;
            }

            // The id is recorded before the dialog opens, so the announcement is not offered again
            // even if the user never taps a button.
            Log.d(logTag, "Marking announcement as done..");
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean(announcementId, true);
            e.commit();

            announcementShown = true;
            Log.d(logTag, "Showing announcement !");
            showAnnouncement(announcement);

            Log.d(logTag, "Stopping iterating over announcements now.");
            // Only the first eligible announcement is shown; later entries stay unmarked and can
            // still be shown by a later manager.
            return;
        }
    }

    /**
     * Shows the first eligible announcement unless the refresh came too late.
     */
    public void handleRefresh(AnnouncementFeed announcementFeed, long dt) {
        // dt is compared in the same units as maxRefreshDelay; with a limit of 5000, a dt of 6000
        // is dropped and 5000 still shows.
        if (dt > maxRefreshDelay) {
            Log.d(logTag, "Refresh is to late (dt=" + dt + ").. skipping..");
            return;
        }

        showFirstAnnouncement(announcementFeed);
    }

    public void startRefresh() {
        AnnouncementFeed cachedData = JsonCache.loadJson(context, prefsName, url, AnnouncementFeed.class,
                expireMinutes, refreshMinutes, true, this);
        // The returned feed may be null, which showFirstAnnouncement ignores; if it shows one, a
        // later onRefreshDone is stopped by announcementShown.
        showFirstAnnouncement(cachedData);
    }

    /**
     * Lets anyMatch and noneMatch share one loop with either the installed test or the running
     * test.
     */
    private interface SpecMatcher {
        boolean matches(AppSpec spec);
    }

    @Override
    public void onRefreshDone(Object data, long dt) {
        handleRefresh((AnnouncementFeed) data, dt);
    }

    /**
     * Exact, case-sensitive comparison; a null package name or spec on either side gives false.
     */
    private boolean matchesPackage(AppSpec as, String packageName) {
        if (packageName == null)
            return false;

        if (as == null)
            return false;

        if (as.packageName == null)
            return false;

        return as.packageName.equals(packageName);

    }

    /**
     * Both bounds are inclusive and a null bound is open: with versionCodeBigger 10 and
     * versionCodeLower 20, codes 10 and 20 match while 9 and 21 do not. -1 marks an unknown
     * version and never matches.
     */
    private boolean matchesVersion(AppSpec as, int versionCode) {
        if (versionCode == -1)
            return false;

        if (as == null)
            return false;

        if (as.versionCodeBigger != null && versionCode < as.versionCodeBigger)
            return false;

        if (as.versionCodeLower != null && versionCode > as.versionCodeLower)
            return false;

        return true;
    }

    private boolean matchesApp(AppSpec as, String packageName, int versionCode) {
        return matchesPackage(as, packageName) && matchesVersion(as, versionCode);
    }

    /**
     * Returns -1 when the package is not installed or no info comes back, the sentinel
     * matchesVersion rejects.
     */
    private int getVersionCode(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null)
                return -1;

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * The version is looked up by the spec's own package name, so no separate package comparison
     * is needed. A spec with versionCodeBigger 3 for an app installed at version 2 does not count
     * as installed.
     */
    private boolean isInstalledSpec(AppSpec spec) {
        if (spec == null)
            return false;

        return matchesVersion(spec, getVersionCode(spec.packageName));
    }

    /**
     * Caches this app's package name and version code; false means either could not be found, and
     * then no running spec matches.
     */
    private boolean loadOwnVersion() {
        if (ownPackageName == null) {
            ownPackageName = context.getPackageName();
        }

        if (ownPackageName == null)
            return false;

        if (ownVersionCode == -1) {
            ownVersionCode = getVersionCode(ownPackageName);
        }

        if (ownVersionCode == -1)
            return false;

        return true;
    }

    /**
     * Running means only that this app's own package and version fit the spec; other apps are
     * never checked here.
     */
    private boolean isRunning(AppSpec spec) {
        if (!loadOwnVersion())
            return false;

        return matchesApp(spec, ownPackageName, ownVersionCode);
    }

    /**
     * A null or empty list gives false; null entries reach the matcher, whose checks return false
     * for them.
     */
    private boolean anyMatch(List<AppSpec> specs, SpecMatcher matcher) {
        if (specs == null)
            return false;

        for (Iterator<AppSpec> iterator = specs.iterator(); iterator.hasNext();) {
            AppSpec spec = iterator.next();
            if (matcher.matches(spec))
                return true;
        }

        return false;
    }

    /**
     * A null or empty list gives true, the inverse of anyMatch.
     */
    private boolean noneMatch(List<AppSpec> specs, SpecMatcher matcher) {
        if (specs == null)
            return true;

        for (Iterator<AppSpec> iterator = specs.iterator(); iterator.hasNext();) {
            AppSpec spec = iterator.next();
            if (matcher.matches(spec))
                return false;
        }

        return true;
    }

    /**
     * Each rule is a filter that can only reject, so an announcement with no session bounds beyond
     * the default and no spec lists is shown once sessionCount reaches 5.
     */
    private boolean shouldShow(Announcement a) {
        final SpecMatcher installedMatcher = new SpecMatcher() {
            @Override
            public boolean matches(AppSpec as) {
                boolean result = isInstalledSpec(as);
                Log.d(logTag, "installed " + result + " : " + as);
                return result;
            }
        };

        final SpecMatcher runningMatcher = new SpecMatcher() {
            @Override
            public boolean matches(AppSpec as) {
                boolean result = isRunning(as);
                Log.d(logTag, "running " + result + " : " + as);
                return result;
            }
        };

        // An announcement with test set to true is always rejected.
        if (Boolean.TRUE.equals(a.test))
            return false;

        // The default is written into the announcement object itself; with sessionCount 3 and no
        // minSessions, 3 < 5 rejects it. maxSessions is inclusive: a limit of 10 still allows
        // session 10.
        if (a.minSessions == null)
            a.minSessions = 5;

        if (sessionCount < a.minSessions)
            return false;

        if (a.maxSessions != null && sessionCount > a.maxSessions)
            return false;

        // Rejected when any listed app is installed within its version bounds.
        List<AppSpec> notInstalled = a.notInstalled;
        if (notInstalled != null) {
            if (anyMatch(notInstalled, installedMatcher))
                return false;
        }

        // Rejected when no listed app is installed; an empty list therefore always rejects.
        List<AppSpec> installed = a.installed;
        if (installed != null) {
            if (noneMatch(installed, installedMatcher))
                return false;
        }

        // Rejected when this app fits any of the listed specs.
        List<AppSpec> notRunning = a.notRunning;
        if (notRunning != null) {
            if (anyMatch(notRunning, runningMatcher))
                return false;
        }

        // Rejected when this app fits none of the listed specs; an empty list always rejects.
        List<AppSpec> running = a.running;
        if (running != null) {
            if (noneMatch(running, runningMatcher))
                return false;
        }

        return true;
    }

    /**
     * The listener hears about the announcement before the dialog is built, and the dialog can be
     * cancelled without any callback.
     */
    private void showAnnouncement(final Announcement a) {
        if (listener != null) {
            listener.onShowAnnouncement(a.id);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(a.title);
        alertDialog.setCancelable(true);
        alertDialog.setMessage(a.message);

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.closeLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The open button appears only with a label; a null openUrl still notifies the listener
        // but opens nothing.
        if (a.openLabel != null) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, a.openLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.onAnnouncementClick(a.id);
                    }

                    String url = a.openUrl;
                    if (url == null)
                        return;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // context is not necessarily an Activity, and starting an activity from
                    // another context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

        alertDialog.show();
    }

}
