/*
 * A 60 dp row holding a square image and a vertical title-and-content column. bind fills it,
 * routes clicks to the listener with the bound data, and leaves it unselected at 0.4 alpha until
 * reset is called.
 */
package com.ralvenix.fwl.screens.workout

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One effort row: image, title and description. reset() shows it as the chosen row, activate()
 * returns it to the plain look.
 */
class WorkoutItemView(context: Context) : LinearLayout(context) {
    private val image = ImageView(context)
    private val title = TextView(context)
    private val content = TextView(context)

    interface ItemClickListener {
        fun onItemClicked(workoutItemData: WorkoutItemData)
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Density turns 60 dp into pixels, for example 120 px at density 2.0. This size is used
        // for the row height and both sides of the image.
        val size = (resources.displayMetrics.density * 60).toInt()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, size)
        addView(image, LayoutParams(size, size))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        texts.addView(title)
        texts.addView(content)
        addView(texts)
    }

    fun bind(data: WorkoutItemData, listener: ItemClickListener) {
        image.setImageResource(data.getResImage())
        title.setText(data.getTitle())
        content.setText(data.getContent())
        setOnClickListener { listener.onItemClicked(data) }
        // A rebound row always starts dimmed, even if it was reset before, because views are
        // reused.
        activate()
    }

    fun reset() {
        isSelected = true
        alpha = 1f
    }

    fun activate() {
        isSelected = false
        alpha = 0.4f
    }
}
