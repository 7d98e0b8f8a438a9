/*
 * Shows a non-cancelable like/dislike dialog. Its inner RTADialog inflates the layout and passes
 * each choice to the fragment's RTAListener before dismissing. The fragment styles the window in
 * two steps. onStart makes the background transparent and, on tablets, stretches the window.
 * onResume then sets a fixed width with wrapped height.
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
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialog
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker

class RTADialogFragment : BaseDialogFragment<RTADialogFragment.RTAListener>() {

    companion object {
        fun create(): RTADialogFragment {
            return RTADialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // After this, the dialog can only be closed through its two buttons.
        isCancelable = false
        val dialog = RTADialog(requireActivity())
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (isTabletLayout()) {
            dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        // Unlike onStart, this tolerates a null dialog and simply skips the resize; on phones the
        // window keeps whatever size it already has.
        if (dialog != null && isTabletLayout()) {
            val width = resources.getDimensionPixelSize(R.dimen.complete_popup_width)
            dialog.window!!.setLayout(width, WRAP_CONTENT)
        }
    }

    inner class RTADialog(context: Context) : BaseDialog(context, R.style.AppTheme_PickerTheme) {
        init {
            val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_rate_the_app, null)
            setView(rootView)
            // These lookups may return null; because the calls below use safe calls, a missing
            // button simply gets no click handler.
            val like = rootView.findViewById<View>(R.id.iLikeIt)
            val dislike = rootView.findViewById<View>(R.id.idontLikeIt)
            like?.setOnClickListener {
                // With no listener attached, the click only dismisses the dialog.
                listener?.onLikeClicked()
                dismiss()
            }
            dislike?.setOnClickListener {
                listener?.onDislikeClicked()
                dismiss()
            }
        }
    }

    interface RTAListener : ViewMarker {
        fun onLikeClicked()

        fun onDislikeClicked()
    }
}
