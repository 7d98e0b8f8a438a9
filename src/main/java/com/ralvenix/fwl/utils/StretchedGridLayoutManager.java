/*
 * Grid layout manager that sizes every item so all rows or columns fit inside the RecyclerView
 * without scrolling. Every way of creating or checking LayoutParams passes them through
 * stretchParams. stretchParams sets the size along the orientation axis from the available space,
 * the item count and the span count, and leaves the cross axis unchanged.
 */
package com.ralvenix.fwl.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StretchedGridLayoutManager extends GridLayoutManager {

    public StretchedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public StretchedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The width inside the padding, which the stretched items share along a horizontal grid;
     * getAvailableHeight plays the same part for a vertical one.
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Both directions report no scrolling; the items are sized to fill the available space
     * instead.
     */
    public boolean canScrollHorizontally() {
        return false;
    }

    public boolean canScrollVertically() {
        return false;
    }

    /**
     * Example: 1000 px available, 7 items and a span count of 3 give ceil(7 / 3) = 3. Each item is
     * then round(1000 / 3) = 333 px along the orientation axis.
     */
    private RecyclerView.LayoutParams stretchParams(RecyclerView.LayoutParams lp) {
        // Only HORIZONTAL and VERTICAL change lp. The passed object is changed in place and also
        // returned, so callers and the base class see the same instance.
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            lp.width = (int) Math.round(getAvailableWidth()
                    / Math.ceil(getItemCount() / (double) getSpanCount()));
        } else if (getOrientation() == LinearLayoutManager.VERTICAL) {
            lp.height = (int) Math.round(getAvailableHeight()
                    / Math.ceil(getItemCount() / (double) getSpanCount()));
        }
        return lp;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Resizes lp before the base check, so params already attached to a view are stretched
        // again at each check, picking up the current item count.
        return super.checkLayoutParams(stretchParams(lp));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Stretches the default params the base class creates, so new item views get the fitted
        // size from the start.
        return stretchParams(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return stretchParams(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return stretchParams(super.generateLayoutParams(lp));
    }
}
