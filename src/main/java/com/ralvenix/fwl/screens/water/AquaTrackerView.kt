package com.ralvenix.fwl.screens.water

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.UnitSystem

/**
 * Today's water against the goal; tells the caller once the new values show, after the tap that
 * changed them has been handled (the tracker's tap handlers disable input after their change).
 */
class AquaTrackerView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setValues(consumed: Int, limit: Int, system: UnitSystem, onShown: () -> Unit) {
        text = context.getString(if (system == UnitSystem.METRIC) R.string.aqua_tracker_ml else R.string.aqua_tracker_oz, consumed, limit)
        post { onShown() }
    }
}
