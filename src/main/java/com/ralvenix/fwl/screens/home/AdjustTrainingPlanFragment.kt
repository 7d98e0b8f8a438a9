/*
 * An alert dialog built from fixed strings. Its one positive button calls the host's listener, if
 * set, and the dialog closes as any AlertDialog button closes it.
 */
package com.ralvenix.fwl.screens.home

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker

/**
 * Tells that today's workout was made easier after the last one was rated too hard; continuing
 * starts it.
 */
class AdjustTrainingPlanFragment : BaseDialogFragment<AdjustTrainingPlanFragment.Listener>() {

    /**
     * The only reason. It is stored under "reason", but the dialog's text doesn't read it back.
     */
    enum class Reason { WAS_HARD }

    interface Listener : ViewMarker {
        fun onPlanAdjusted()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.adjust_plan_title)
        .setMessage(R.string.adjust_plan_was_hard)
        .setPositiveButton(R.string.adjust_plan_continue) { _, _ -> listener?.onPlanAdjusted() }
        .create()

    companion object {
        @JvmStatic
        fun newInstance(reason: Reason) = AdjustTrainingPlanFragment().apply {
            arguments = Bundle().apply { putSerializable("reason", reason) }
        }
    }
}
