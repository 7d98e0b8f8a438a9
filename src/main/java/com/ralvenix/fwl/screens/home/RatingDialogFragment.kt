/*
 * Shows a dialog, which cannot be cancelled, where the user taps one of the stars in starsLayout
 * and then confirms. A local rate, captured by the click closures, records the tapped star as
 * 1-based, redraws filled and empty stars and changes the confirm text. Confirming sends low
 * ratings (1 to 3) and everything else to separate listener methods; close reports no rating.
 * Tablet sizing follows the same onStart-then-onResume order as the other dialogs.
 */
package com.ralvenix.fwl.screens.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialog
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker

class RatingDialogFragment : BaseDialogFragment<RatingDialogFragment.RatingListener>() {

    interface RatingListener : ViewMarker {
        fun onRatingClosed()
        fun onHighRating(rating: Int)
        fun onLowRating(rating: Int)
    }

    companion object {
        fun create() = RatingDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return RatingDialog(requireActivity()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.let {
            if (isTabletLayout()) {
                val dialogWidth = resources.getDimensionPixelSize(R.dimen.w_320dp)
                it.window?.setLayout(dialogWidth, WRAP_CONTENT)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dlg ->
            dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isTabletLayout()) {
                dlg.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            }
        }
    }

    inner class RatingDialog(context: Context): BaseDialog(context, R.style.CustomDialog) {

        init {
            val content = LayoutInflater.from(context).inflate(R.layout.rating_dialog, null)
            setView(content)

            // Stays 0 until a star is tapped; if the user confirms without tapping, 0 falls to the
            // else branch and onHighRating(0) is called.
            var rate = 0

            content.findViewById<TextView>(R.id.iLikeIt)?.setOnClickListener {
                // Reads the fragment's listener once so both branches use the same value.
                val listener = listener
                // A rating of 1 to 3 counts as low
                when(rate) {
                    in 1..3 -> listener?.onLowRating(rate)
                    else -> listener?.onHighRating(rate)
                }
                dismiss()
            }

            content.findViewById<TextView>(R.id.close)?.setOnClickListener {
                listener?.onRatingClosed()
                dismiss()
            }
            // Child count is read once, so only stars present at inflation get click handlers; the
            // !! throws if starsLayout is missing.
            val starsCount = content.findViewById<LinearLayout>(R.id.starsLayout)!!.childCount
            for (i in 0 until starsCount) {
                content.findViewById<LinearLayout>(R.id.starsLayout)!!.getChildAt(i).let {
                    // Example: tapping the third child (i = 2) sets rate 3, fills stars 0 to 2,
                    // empties the rest and shows what_do_you_like; confirming then calls
                    // onLowRating(3).
                    it.setOnClickListener { view ->
                        rate = i + 1
                        showRatingText(rate)
                        with(content.findViewById<LinearLayout>(R.id.starsLayout)!!) {
                            for (star in 0 until childCount) {
                                // Every child of starsLayout must be an ImageView or this cast
                                // throws on the first tap.
                                val starView = getChildAt(star) as ImageView
                                val imageResource = when (star) {
                                    in 0..i -> R.drawable.ic_star
                                    else -> R.drawable.ic_star_empty
                                }
                                starView.setImageResource(imageResource)
                            }
                        }
                    }
                }
            }

        }

        /**
         * Both branches make the confirm text visible; rate 1 to 3 gets what_do_you_like, rate
         * above 3 gets i_like_it, and rate 0 or below only changes visibility.
         */
        private fun showRatingText(rate: Int) {
            when (rate) {
                in 1..3 -> {
                    findViewById<TextView>(R.id.iLikeIt)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.iLikeIt)?.setText(R.string.what_do_you_like)
                }
                else -> {
                    findViewById<TextView>(R.id.iLikeIt)?.visibility = View.VISIBLE
                    if (rate > 3) findViewById<TextView>(R.id.iLikeIt)?.setText(R.string.i_like_it)
                }
            }
        }
    }
}
