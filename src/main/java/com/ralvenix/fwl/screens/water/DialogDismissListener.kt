/*
 * Closes the given dialog whenever its RichDialogFragment listener reports a dismissal, ignoring
 * which button was used.
 */
package com.ralvenix.fwl.screens.water

import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.home.RichDialogFragment

internal class DialogDismissListener(private val fragment: BaseDialogFragment<*>) : RichDialogFragment.RichDialogListener {

    override fun onDialogDismissed(which: Int) {
        fragment.dismiss()
    }
}
