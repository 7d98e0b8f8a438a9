/*
 * Replaces the layout manager's smooth scroll with a LinearSmoothScroller whose speed is set from
 * screen density and whose end offset centres the target row in the list.
 */
package com.ralvenix.fwl.screens.workout

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose smooth scroll is slowed down and ends with the row centred.
 */
class AdjustSpeedLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Milliseconds per pixel; at 400 dpi this is 0.25 ms, so a 1000 px scroll takes about
            // 250 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 100f / displayMetrics.densityDpi

            // Box centre minus view centre: box 0..1000 and view 800..1000 give 500 - 900 = -400,
            // moving the row up 400 px; snapPreference is ignored.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
