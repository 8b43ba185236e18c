/*
 * A Scroller whose two startScroll forms both run every scroll over DURATION, ignoring any
 * duration the caller passes.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.content.Context;
import android.widget.Scroller;

/** The pager's scroller: every page change takes the same short time. */
public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds, the unit Scroller takes.
     */
    private static final int DURATION = 300;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped, so swipes and programmatic page changes all take 300
        // ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
