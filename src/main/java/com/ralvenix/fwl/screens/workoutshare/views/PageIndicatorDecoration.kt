/*
 * Draws a row of page dots under a horizontal RecyclerView and blends the colours of the current
 * and next dots as the user scrolls. getItemOffsets reserves a strip below each item. onDrawOver
 * centres the row in that strip and derives scroll progress from the first visible child. drawDots
 * then colours each dot from that progress.
 */
package com.ralvenix.fwl.screens.workoutshare.views

import android.animation.ArgbEvaluator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {

    private var inactiveColor = 0xDE000000.toInt()
    private var activeColor = 0x33000000

    var activeColorHolder: Int
        get() = activeColor
        set(activeColor) {
            this.activeColor = activeColor
        }

    var inactiveColorHolder: Int
        get() = inactiveColor
        set(inactiveColor) {
            this.inactiveColor = inactiveColor
        }

    private val argbEvaluator = ArgbEvaluator()

    private val verticalOffset: Float = 2 * density

    /**
     * Reserved under every item by getItemOffsets; the dots are drawn inside this strip.
     */
    private val bottomSpacing: Int = (16 * density).toInt()

    private val paint: Paint

    private val strokeWidth: Float = 4f * density
    private val dotSize: Float = 4f * density
    private val dotSpacing: Float = 8f * density
    private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

    init {
        paint = Paint()
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottomSpacing
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val dotCount = parent.adapter?.itemCount ?: return
        // The total row width counts each dot plus the gaps between dots. At density 2 with 3
        // dots, this gives 8*3 + 2*16 = 56 px.
        val lineWidth = dotSize * dotCount + Math.max(0, dotCount - 1) * dotSpacing

        val startX = (parent.width - lineWidth) / 2
        // This places the row 2dp below the middle of the bottom strip. At density 2 that is
        // height + 4 - 16, which is 12 px above the bottom edge.
        val y = parent.height + verticalOffset - bottomSpacing / 2.0f

        // The cast throws if the RecyclerView uses a layout manager that is not a
        // LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) return

        val activeChild = layoutManager.findViewByPosition(activePosition) ?: return
        val left = activeChild.left - parent.paddingStart
        val width = activeChild.width
        // Gives the fraction of the first visible page that has scrolled off to the left. A child
        // shifted left by half its width gives 0.5, which the interpolator maps to 0.5 again.
        val progress = -left.toFloat() / width
        val interpolatedProgress = interpolator.getInterpolation(progress)

        drawDots(canvas, startX, y, dotCount, activePosition, interpolatedProgress)
    }

    private fun drawDots(
        canvas: Canvas,
        startX: Float,
        y: Float,
        dotCount: Int,
        activePosition: Int,
        transitionProgress: Float
    ) {
        // Draw the dots along the horizontal axis.
        // Width of the indicator dots and the spacing between the dots
        val itemWidth = dotSize + dotSpacing

        var currentX = startX

        for (i in 0 until dotCount) {
            val cx = currentX

            when (i) {
                // At progress 0 this dot gets inactiveColor, while every dot not covered by these
                // branches gets activeColor.
                activePosition -> {
                    // Blend the current dot's color by how far the page has scrolled away.
                    paint.setColor(argbEvaluator.evaluate(1 - transitionProgress, activeColor, inactiveColor) as Int)
                }
                // When activePosition is the last page, no dot matches this branch.
                activePosition + 1 -> {
                    // Blend the next dot's color by how far the next page has scrolled in.
                    paint.setColor(argbEvaluator.evaluate(transitionProgress, activeColor, inactiveColor) as Int)
                }
                else -> {
                    paint.setColor(activeColor)
                }
            }

            // Draw the dot
            canvas.drawCircle(cx, y, dotSize / 2, paint)

            currentX += itemWidth
        }
    }

    companion object {
        /**
         * Read from the system resources rather than a view's context. It is resolved before any
         * instance field that multiplies by it.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }
}
