/*
 * Integer string resource ids that AppRater passes to Resources.getString for its default dialog's
 * title, message and button labels.
 */
package com.solnorio;

/**
 * Aapt-generated-file clone.
 */
public final class AppRaterIds {
    public static final class StringIds {
        public StringIds() {
        }

        public static final int app_name = 2131165202;
        public static final int no_thanks = 2131165282;
        public static final int please_take_a_moment = 2131165353;
        public static final int rate_app = 2131165355;
        public static final int rate_it = 2131165356;
        public static final int remind_me_later = 2131165357;
    }
}
