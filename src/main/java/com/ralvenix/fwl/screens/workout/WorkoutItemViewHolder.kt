/*
 * Wraps a WorkoutItemView and forwards bind and reset to it; the casts of itemView hold because
 * the constructor accepts only that type.
 */
package com.ralvenix.fwl.screens.workout

import androidx.recyclerview.widget.RecyclerView

class WorkoutItemViewHolder(
    view: WorkoutItemView,
) : RecyclerView.ViewHolder(view) {

    fun bind(data: WorkoutItemData, workoutClickListener: WorkoutItemView.ItemClickListener) {
        (itemView as WorkoutItemView).bind(data, workoutClickListener)
    }

    fun reset() {
        (itemView as WorkoutItemView).reset()
    }

}
