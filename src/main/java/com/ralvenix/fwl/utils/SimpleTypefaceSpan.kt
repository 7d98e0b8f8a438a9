/*
 * A span that applies a given Typeface object instead of a family name, and fakes bold or italic
 * when the current paint style has one that the new typeface lacks.
 */
package com.ralvenix.fwl.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class SimpleTypefaceSpan(private val newType: Typeface) : TypefaceSpan("") {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, newType)
    }

    private fun applyTypeface(paint: Paint, tf: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        // Keeps the bits the old style has but tf lacks: old BOLD_ITALIC (3) with tf BOLD (1)
        // gives 2, so only the italic skew is faked.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }
}
