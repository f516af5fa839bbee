/*
 * Places an already measured child View inside the box l, t, r, b, centred on one axis and pinned
 * to one edge, then shifted by dx and dy. Each method reads the measured size, so it must run
 * after the view has been measured; a null view is ignored.
 */
package com.valdaren.android.cards.common.util;

import android.view.View;

public class LayoutUtil {

    private LayoutUtil() {
    }

    public static void layoutCenterTop(View view, int l, int t, int r, int b, int dx, int dy) {
        if (view != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // Centring uses integer division: a box from 0 to 100 and a width of 40 give left 30
            // and right 70 before dx is added.
            int fcl = l + ((r - l - width) / 2) + dx;
            int fct = t + dy;
            int fcr = fcl + width;
            int fcb = fct + height;

            view.layout(fcl, fct, fcr, fcb);
        }
    }

    public static void layoutLeftMiddle(View view, int l, int t, int r, int b, int dx, int dy) {
        if (view != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int fcl = l + dx;
            int fct = t + ((b - t - height) / 2) + dy;
            int fcr = fcl + width;
            int fcb = fct + height;

            view.layout(fcl, fct, fcr, fcb);
        }
    }

    public static void layoutCenterBottom(View view, int l, int t, int r, int b, int dx, int dy) {
        if (view != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int fcl = l + ((r - l - width) / 2) + dx;
            // The bottom edge is pinned to b plus dy and the top is derived from it, so the view
            // extends upward from the bottom.
            int fcb = b + dy;
            int fcr = fcl + width;

            view.layout(fcl, fcb - height, fcr, fcb);
        }
    }

    public static void layoutRightMiddle(View view, int l, int t, int r, int b, int dx, int dy) {
        if (view != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // The right edge sits at r plus dx, with the left edge one width before it.
            int fcl = r - width + dx;
            int fct = t + ((b - t - height) / 2) + dy;
            int fcr = r + dx;

            view.layout(fcl, fct, fcr, fct + height);
        }
    }
}
