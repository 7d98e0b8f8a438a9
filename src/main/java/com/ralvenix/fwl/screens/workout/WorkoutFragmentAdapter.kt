/*
 * Binds the effort items into a RecyclerView and keeps each bound item view by position, so
 * callers can activate or reset an item and can ask whether the edge items are on screen.
 */
package com.ralvenix.fwl.screens.workout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WorkoutFragmentAdapter(
    private val items: List<WorkoutItemData>,
    private val selectedPosition: Int,
    private val clickListener: WorkoutItemView.ItemClickListener,
) : RecyclerView.Adapter<WorkoutItemViewHolder>() {

    companion object {
        private const val VISIBLE_COUNT = 5
    }

    private val itemViews: Array<WorkoutItemView?> = arrayOfNulls(VISIBLE_COUNT)

    fun getEdgeShownState(): Pair<Boolean, Boolean> {
        if (itemViews.size < VISIBLE_COUNT) {
            return Pair(false, false)
        }
        // Index 0 and index 4 are the edge items. A slot that has not been bound yet gives false;
        // otherwise true means that item's view is not currently shown.
        val topShadowHide = itemViews.first()?.isShown?.not() ?: false
        val bottomShadowHide = itemViews.last()?.isShown?.not() ?: false
        return Pair(topShadowHide, bottomShadowHide)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutItemViewHolder {
        return WorkoutItemViewHolder(WorkoutItemView(parent.context))
    }

    override fun onBindViewHolder(holder: WorkoutItemViewHolder, position: Int) {
        val model: WorkoutItemData = items[position]
        // Cached under the adapter position, the same index that activateItem and resetItem use;
        // the preselected item is also reset as it is bound.
        itemViews[position] = holder.itemView as WorkoutItemView
        holder.bind(model, clickListener)

        if (selectedPosition == position) {
            holder.reset()
        }
    }

    fun activateItem(position: Int) {
        itemViews[position]?.activate()
    }

    fun resetItem(position: Int) {
        itemViews[position]?.reset()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
