package com.sysalix.android.commons.announcement;

import java.util.List;

/**
 * An announcement entry of the feed.
 */
class Announcement {
    /**
     * Announcement id.
     */
    public String id;
    /**
     * Announcement title (for dialog).
     */
    public String title;
    /**
     * Announcement message (for dialog).
     */
    public String message;

    /**
     * Text label for button "close".
     */
    public String closeLabel;
    /**
     * Url for button "open".
     */
    public String openUrl;
    /**
     * Text label for button "open".
     */
    public String openLabel;

    /**
     * When true, the announcement is never shown.
     */
    public Boolean test;

    /**
     * This app should match one of these specs.
     */
    public List<AppSpec> running;
    /**
     * This app should match none of these specs.
     */
    public List<AppSpec> notRunning;

    /**
     * At least one of these apps should be installed.
     */
    public List<AppSpec> installed;
    /**
     * None of these apps should be installed.
     */
    public List<AppSpec> notInstalled;

    /**
     * Inclusive upper bound on the session count. Null means no upper bound.
     */
    public Integer maxSessions;
    /**
     * Inclusive lower bound on the session count. When it is null, AnnouncementManager sets it to
     * 5 before checking.
     */
    public Integer minSessions;
}
