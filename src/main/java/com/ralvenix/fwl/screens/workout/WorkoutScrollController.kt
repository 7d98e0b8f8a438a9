package com.ralvenix.fwl.screens.workout

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the row snapped to the middle of the list: reports (previous, new) when it changes and
 * keeps the edge shadows in step with the rows shown.
 */
class WorkoutScrollController(
    recyclerView: RecyclerView,
    private val listener: ScrollListener,
    private val snapHelper: LinearSnapHelper,
    private var position: Int,
    private val shadows: ShadowVisibilityController,
    private val adapter: WorkoutFragmentAdapter,
) : RecyclerView.OnScrollListener() {

    interface ScrollListener {
        fun onPositionsChanged(positions: Pair<Int, Int>)
    }

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        shadows.setShadowVisibility(adapter.getEdgeShownState())
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val snapped = snapHelper.findSnapView(layoutManager)?.let(layoutManager::getPosition) ?: return
        if (snapped != position) {
            listener.onPositionsChanged(Pair(position, snapped))
            position = snapped
        }
    }
}
