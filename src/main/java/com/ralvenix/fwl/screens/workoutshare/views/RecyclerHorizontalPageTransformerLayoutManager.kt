/*
 * Scales each child vertically by its distance from the horizontal centre after every layout and
 * horizontal scroll. A centred child keeps height scale 1.0, and one half the width or more away
 * shrinks to 0.95. For example, with width 1000 and child centre 750, the scale is 0.95 + 0.05*0.5
 * = 0.975.
 */
package com.ralvenix.fwl.screens.workoutshare.views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class RecyclerHorizontalPageTransformerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private val shrinkAmount = 0.05f
    private val distanceFactor = 1.0f

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll applies the scaling to freshly laid-out children before any user
        // scroll happens.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val mid = width / 2.0f
            val d0 = distanceFactor * mid
            val s0 = 1.0f - shrinkAmount
            var i = 0
            val count = childCount
            while (i < count) {
                val child = getChildAt(i)
                if (child != null) {
                    val childMid = (
                        getDecoratedRight(child) +
                            getDecoratedLeft(child)
                        ) / 2.0f
                    val d = min(d0, abs(mid - childMid))
                    val scale = s0 + (1 - s0) * (1 - d / d0)
                    // Only the height shrinks; the width scale is forced back to 1.
                    child.scaleX = 1.0f
                    child.scaleY = scale
                }
                i++
            }
            scrolled
        } else {
            // In vertical orientation, super is never called, so no horizontal scrolling or
            // scaling happens.
            0
        }
    }
}
