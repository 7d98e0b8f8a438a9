package com.ralvenix.fwl.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The section of a screen (R.id.native_section_view) that holds a native ad placement.
 */
class FitnessNativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
