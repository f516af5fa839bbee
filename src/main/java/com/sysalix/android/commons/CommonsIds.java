/*
 * Integer animation resource ids for fade-in and fade-out, held as constants.
 */
package com.sysalix.android.commons;

public final class CommonsIds {
    public static final class AnimationIds {
        public AnimationIds() {
        }

        public static final int fade_in = 2130968576;
        public static final int fade_out = 2130968578;
    }
}
