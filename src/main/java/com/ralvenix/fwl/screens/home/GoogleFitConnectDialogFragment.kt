/*
 * Fills the shared prompt with the Google Fit picture and texts and maps its buttons onto
 * GoogleFitConnectListener: the action button calls onConnectClicked, and close calls
 * onGoogleFitOff before PromptDialogFragment dismisses the dialog.
 */
package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.mvp.ViewMarker

/** Connect stays open for the listener to dismiss once it has acted. */
class GoogleFitConnectDialogFragment : PromptDialogFragment<GoogleFitConnectDialogFragment.GoogleFitConnectListener>(
    R.drawable.dialog_google_fit, R.string.google_fit_connect_text, R.string.google_fit_connect, R.string.dialog_button_not_now
) {
    interface GoogleFitConnectListener : ViewMarker {
        fun onGoogleFitOff()
        fun onConnectClicked()
    }

    override fun onAction(listener: GoogleFitConnectListener?) {
        listener?.onConnectClicked()
    }

    override fun onClose(listener: GoogleFitConnectListener?) {
        listener?.onGoogleFitOff()
    }
}
