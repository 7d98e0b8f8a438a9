/*
 * Shows a dialog, which cannot be cancelled, asking the user to rate the app; each of its two
 * buttons reports to the listener and then dismisses. Fragment lifecycle calls onStart before
 * onResume, so on tablets the full-screen layout set in onStart is replaced by the fixed-width
 * layout in onResume.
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

class RateAppDialogFragment: BaseDialogFragment<RateAppDialogFragment.RateAppListener>() {

    interface RateAppListener : ViewMarker {
        fun onRateAppClosed()
        fun onRateAppClicked()
    }

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press and outside touches do nothing, so the dialog closes only through the two
        // buttons.
        isCancelable = false
        return RateAppDialog(requireActivity()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isTabletLayout()) {
            val dialogWidth = resources.getDimensionPixelSize(R.dimen.w_320dp)
            dialog?.window?.setLayout(dialogWidth, WRAP_CONTENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog?.let { dlg ->
            dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isTabletLayout()) {
                dlg.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            }
        }
    }

    inner class RateAppDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

        init {
            val content = LayoutInflater.from(context).inflate(R.layout.rate_dialog, null)
            setView(content)

            // The !! throws at construction if rate_dialog lacks this id; with no listener
            // attached the click only dismisses.
            content.findViewById<TextView>(R.id.rateTheApp)!!.setOnClickListener {
                listener?.onRateAppClicked()
                dismiss()
            }

            content.findViewById<TextView>(R.id.close)!!.setOnClickListener {
                listener?.onRateAppClosed()
                dismiss()
            }

        }
    }
}
