/*
 * Shows an alert for a workout on a later day and routes each button to the host's Listener: the
 * positive button hands back the position stored by newInstance, the neutral one confirms and the
 * negative one declines. The position lives in the fragment arguments, so it survives recreation.
 * Create the dialog through newInstance, since the positive button reads that argument with !!.
 */
package com.ralvenix.fwl.screens.home

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker
import java.io.Serializable

/**
 * A workout of a later day was tapped: start it now (the position it was made with), go to today's
 * workout, or neither.
 */
class FutureTrainingDialogFragment : BaseDialogFragment<FutureTrainingDialogFragment.Listener>() {

    /**
     * Each of the three buttons calls exactly one of these methods; with no listener attached, a
     * tap only closes the dialog.
     */
    interface Listener : ViewMarker {
        fun onConfirmed()
        fun onDeclined()
        fun onPositionSelected(extras: Serializable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.future_training_title)
        .setMessage(R.string.future_training_message)
        .setPositiveButton(R.string.future_training_start) { _, _ -> listener?.onPositionSelected(arguments!!.getSerializable(ARG_POSITION)!!) }
        .setNeutralButton(R.string.future_training_today) { _, _ -> listener?.onConfirmed() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onDeclined() }
        .create()

    companion object {
        private const val ARG_POSITION = "position"

        @JvmStatic
        fun newInstance(position: Serializable) = FutureTrainingDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_POSITION, position) }
        }
    }
}
