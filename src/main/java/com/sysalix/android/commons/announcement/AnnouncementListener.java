/*
 * Callbacks from AnnouncementManager, given the announcement id, on showing and on open-button
 * click.
 */
package com.sysalix.android.commons.announcement;

public interface AnnouncementListener {
    void onShowAnnouncement(String id);
    void onAnnouncementClick(String id);
}
