/*
 * Fills the shared prompt with the mascot picture and rate texts. Rate calls onMascotRate and
 * dismisses the dialog here; close calls onMascotClosed, and PromptDialogFragment's close handler
 * then dismisses it.
 */
package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.mvp.ViewMarker

/** The rate prompt with the mascot. */
class MascotDialogFragment : PromptDialogFragment<MascotDialogFragment.MascotListener>(
    R.drawable.rate_mascot, R.string.rate_mascot_text, R.string.rate_button, R.string.dialog_button_not_now
) {
    interface MascotListener : ViewMarker {
        fun onMascotRate()
        fun onMascotClosed()
    }

    override fun onAction(listener: MascotListener?) {
        listener?.onMascotRate()
        dismiss()
    }

    override fun onClose(listener: MascotListener?) {
        listener?.onMascotClosed()
    }

    companion object {
        fun create() = MascotDialogFragment()
    }
}
