package com.ralvenix.fwl.widget.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvenix.fwl.dal.realm.CompletionState
import com.ralvenix.fwl.screens.home.WorkoutDay
import com.ralvenix.fwl.screens.home.CalendarDay as PlanDay

/**
 * The plan calendar: rows of seven day cells. A training day is coloured by its completion and
 * today is framed; tapping a cell that holds a plan day reports that day.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var onDayClickListener: ((PlanDay) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setDays(cells: List<CalendarDay>) {
        removeAllViews()
        cells.chunked(7).forEach { week ->
            val row = LinearLayout(context)
            week.forEach { row.addView(cellView(it), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
            addView(row)
        }
    }

    private fun cellView(cell: CalendarDay) = TextView(context).apply {
        text = cell.day.toString()
        gravity = Gravity.CENTER
        setPadding(0, 12, 0, 12)
        val workout = cell.workout
        setTextColor(if (workout != null) Color.WHITE else Color.DKGRAY)
        setBackgroundColor(
            when {
                workout == null -> if (cell.isToday) Color.LTGRAY else Color.TRANSPARENT
                cell.completionState == CompletionState.NOT_COMPLETED -> if (cell.isToday) Color.rgb(230, 120, 0) else Color.rgb(90, 120, 200)
                else -> Color.rgb(40, 160, 70)
            }
        )
        contentDescription = if (cell.isToday) "today" else null
        if (workout != null) setOnClickListener { onDayClickListener?.invoke(workout.day) }
    }

    /**
     * Lays the plan's days, out for the grid (startDate: the plan's start).
     */
    class Builder(startDate: Long, private val days: List<PlanDay>) {
        fun build(): List<WorkoutDay> = days.map { WorkoutDay(it) }
    }
}
