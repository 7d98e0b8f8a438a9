/*
 * Fills the shared prompt with the stars picture and rate texts. Rate calls onStarsRate and
 * dismisses the dialog here; close calls onStarsClosed, and PromptDialogFragment's close handler
 * then dismisses it.
 */
package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.mvp.ViewMarker

/** The rate prompt with five stars. */
class StarsDialogFragment : PromptDialogFragment<StarsDialogFragment.StarsListener>(
    R.drawable.rate_stars, R.string.rate_stars_text, R.string.rate_button, R.string.dialog_button_not_now
) {
    interface StarsListener : ViewMarker {
        fun onStarsRate()
        fun onStarsClosed()
    }

    override fun onAction(listener: StarsListener?) {
        listener?.onStarsRate()
        dismiss()
    }

    override fun onClose(listener: StarsListener?) {
        listener?.onStarsClosed()
    }

    companion object {
        fun create() = StarsDialogFragment()
    }
}
