/*
 * Holds the announcements that AnnouncementManager walks, in list order.
 */
package com.sysalix.android.commons.announcement;

import java.util.List;

/**
 * Announcements data.
 */
class AnnouncementFeed {
    public List<Announcement> announcements;
}
