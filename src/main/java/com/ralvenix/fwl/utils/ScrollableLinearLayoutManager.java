/*
 * Linear layout manager that lays out an extra 1000 pixels beyond the visible area and
 * smooth-scrolls to a position more slowly, snapping the target item to the start.
 */
package com.ralvenix.fwl.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns a fixed 1000 pixels of extra layout space whatever the scroll state, so items just
     * off screen are already laid out when scrolling starts.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 1000;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Builds a new scroller on each call. Multiplying the per-pixel time by 3.5 makes a scroll
        // take 3.5 times as long as the default over the same distance.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * 3.5f;
            }

            // SNAP_TO_START lines up the target's top edge with the top of the list once the
            // scroll ends.
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
