/*
 * Turns a list of workout items into RecyclerView rows. getItemViewType returns each item's type,
 * and onCreateViewHolder uses that type to choose which layout to inflate. onBindViewHolder then
 * fills the title and three stat fields for types 1 and 3. Items of any other type get the default
 * layout but no bound content.
 */
package com.ralvenix.fwl.screens.workoutshare.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.workoutshare.WorkoutItem

class WorkoutShareAdapter(
    var items: List<WorkoutItem>
) : RecyclerView.Adapter<WorkoutShareAdapter.WorkoutShareViewHolder>() {

    class WorkoutShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutShareViewHolder {
        /**
         * Type 3 gets its own layout, and every other type, including 1, shares the other one.
         */
        return if (viewType == 3) {
            WorkoutShareViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(2131558728, parent, false)
            )
        } else {
            WorkoutShareViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(2131558727, parent, false)
            )
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onBindViewHolder(holder: WorkoutShareViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            1 -> {
                // The !! means the inflated layout must contain a title view, or binding throws.
                holder.itemView.findViewById<TextView>(R.id.title)!!.text = item.title
                bindStats(holder, item)
            }

            3 -> {
                holder.itemView.findViewById<TextView>(R.id.title)!!.text = item.title
                bindStats(holder, item)
            }
        }
    }

    private fun bindStats(
        holder: WorkoutShareViewHolder,
        item: WorkoutItem,
    ) {
        // Both layouts must contain all three stat views, because each lookup is forced non-null.
        holder.itemView.findViewById<TextView>(R.id.caloriesValue)!!.text = item.calories.toString()
        holder.itemView.findViewById<TextView>(R.id.minutesValue)!!.text = item.minutes.toString()
        holder.itemView.findViewById<TextView>(R.id.workoutsValue)!!.text = item.workouts.toString()
    }
}
