package com.ralvenix.fwl.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ralvenix.fwl.R

/**
 * Home's root: the NEW variant (A/B test group "b") shows the background image behind the plan.
 */
class HomeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class Variant { DEFAULT, NEW }

    fun setVariant(variant: Variant) {
        findViewById<View>(R.id.homeBackground)!!.visibility = if (variant == Variant.NEW) VISIBLE else GONE
    }
}
