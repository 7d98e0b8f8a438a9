/*
 * Shows a non-cancelable dialog that offers to rate the app or close it. onCreateDialog builds it
 * as an inner GoToStoreDialog so its buttons can reach the fragment's listener. Each button
 * reports its choice to the listener, if one is set, and then dismisses. Window styling happens in
 * two steps: onStart clears the background, and on tablets onResume then narrows the window.
 */
package com.ralvenix.fwl.screens.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialog
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker

class GoToStoreDialogFragment : BaseDialogFragment<GoToStoreDialogFragment.GoToStoreListener>() {

    companion object {
        @JvmStatic
        fun create(): GoToStoreDialogFragment {
            return GoToStoreDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches will not dismiss the dialog, so only the two buttons
        // close it.
        isCancelable = false
        val dialog = GoToStoreDialog(requireActivity())
        // Window features must be requested before the dialog is shown, so this is done here
        // rather than in onStart.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // A transparent window background lets the inflated layout's own shape show through.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (isTabletLayout()) {
            dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isTabletLayout()) {
            // onResume runs after onStart, so on tablets this pixel width and wrapped height
            // replace the full-screen size set there.
            val width = resources.getDimensionPixelSize(R.dimen.complete_popup_width)
            val dialog = dialog
            dialog!!.window!!.setLayout(width, WRAP_CONTENT)
        }
    }

    inner class GoToStoreDialog(context: Context) : BaseDialog(context, R.style.AppTheme_PickerTheme) {

        init {
            val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_go_to_store, null)
            setView(rootView)

            val rate = rootView.findViewById<TextView>(R.id.rateTheApp)!!
            rate.setOnClickListener {
                listener?.onRateClicked()
                dismiss()
            }
            val close = rootView.findViewById<TextView>(R.id.close)!!
            close.setOnClickListener {
                listener?.onCloseClicked()
                dismiss()
            }
        }
    }

    interface GoToStoreListener : ViewMarker {
        fun onRateClicked()

        fun onCloseClicked()
    }

}
