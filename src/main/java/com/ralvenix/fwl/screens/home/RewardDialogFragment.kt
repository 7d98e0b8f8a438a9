/*
 * Shows a cancellable congratulation dialog with a reward button and a premium button, each
 * notifying the listener before dismissing. Sizing matches the other home dialogs: transparent
 * background and full screen on tablets in onStart, then a fixed w_320dp width with wrapped height
 * in onResume, which runs later.
 */
package com.ralvenix.fwl.screens.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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

class RewardDialogFragment : BaseDialogFragment<RewardDialogFragment.RewardListener>() {

    companion object {
        fun create() = RewardDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unlike the rating dialogs, back press or an outside touch closes this one without
        // calling either listener method.
        isCancelable = true
        val dialog = RewardDialog(requireActivity()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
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

    interface RewardListener : ViewMarker {
        fun onRewardClicked()
        fun onPremiumClicked()
    }


    inner class RewardDialog(context: Context): BaseDialog(context, R.style.CustomDialog) {

        /**
         * Only delegates to the base class, so cancel behaviour is unchanged.
         */
        override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
            super.setOnCancelListener(listener)
        }

        init {
            val content = LayoutInflater.from(context).inflate(R.layout.congratulation_dialog, null)
            setView(content)
            // The safe call means a layout without this id simply gets no handler; a null listener
            // leaves only the dismiss.
            content.findViewById<TextView>(R.id.revard)?.setOnClickListener {
                listener?.onRewardClicked()
                dismiss()
            }
            // Same pattern as the reward button, reporting onPremiumClicked instead.
            content.findViewById<TextView>(R.id.prem)?.setOnClickListener {
                listener?.onPremiumClicked()
                dismiss()
            }
        }
    }
}
