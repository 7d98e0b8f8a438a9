/*
 * Builds a dialog whose picture, text, button labels, cancelability and tag all come from its
 * arguments. The factory methods write them, and onCreateView and dialogTag read them back, so
 * they survive recreation. onCreateView adds one Button per label, in array order, and reports the
 * tapped place to RichDialogListener. newInstance always gives two buttons and a cancelable
 * dialog; the public newInstanceWithOptions gives three buttons and the cancelability the caller
 * chooses.
 */
package com.ralvenix.fwl.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker

/**
 * A picture, a text and a column of buttons. A tapped button is reported by its place, 1 for the
 * first; the listener decides whether the dialog closes.
 */
class RichDialogFragment : BaseDialogFragment<RichDialogFragment.RichDialogListener>() {

    /**
     * A fun interface, so a lambda can serve as the listener; every button uses this same
     * callback.
     */
    fun interface RichDialogListener : ViewMarker {
        fun onDialogDismissed(which: Int)
    }

    /** The tag the dialog was made with, telling the callers' handlers which dialog it is. */
    fun dialogTag(): String? = arguments?.getString(ARG_TAG)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both factories set the arguments; a fragment created any other way throws here.
        val args = arguments!!
        // A dialog that is not cancelable ignores back and outside taps, so its buttons are the
        // only way to act.
        isCancelable = args.getBoolean(ARG_CANCELABLE)
        val view = inflater.inflate(R.layout.dialog_rich, container, false)
        view.findViewById<ImageView>(R.id.image)!!.setImageResource(args.getInt(ARG_IMAGE))
        view.findViewById<TextView>(R.id.message)!!.text = args.getString(ARG_TEXT)
        val buttons = view.findViewById<LinearLayout>(R.id.buttonsContainer)!!
        // Labels are string resource ids, and index i reports place i + 1. With newInstance, for
        // example, the positive button reports 1 and the negative one 2.
        args.getIntArray(ARG_BUTTONS)!!.forEachIndexed { i: Int, textRes: Int ->
            buttons.addView(Button(inflater.context).apply {
                setText(textRes)
                // With no listener attached, a tap does nothing.
                setOnClickListener { listener?.onDialogDismissed(i + 1) }
            })
        }
        return view
    }

    companion object {
        private const val ARG_IMAGE = "image"
        private const val ARG_TEXT = "text"
        private const val ARG_BUTTONS = "buttons"
        private const val ARG_CANCELABLE = "cancelable"
        private const val ARG_TAG = "tag"

        @JvmStatic
        fun newInstance(image: Int, text: String, positive: Int, negative: Int, tag: String) =
            newInstanceWithOptions(image, text, intArrayOf(positive, negative), true, tag)

        @JvmStatic
        fun newInstanceWithOptions(image: Int, text: String, first: Int, second: Int, third: Int, cancelable: Boolean, tag: String) =
            newInstanceWithOptions(image, text, intArrayOf(first, second, third), cancelable, tag)

        /**
         * Shared by both factories. The order of the button array is both the display order and
         * the numbering order.
         */
        private fun newInstanceWithOptions(image: Int, text: String, buttons: IntArray, cancelable: Boolean, tag: String) =
            RichDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_IMAGE, image)
                    putString(ARG_TEXT, text)
                    putIntArray(ARG_BUTTONS, buttons)
                    putBoolean(ARG_CANCELABLE, cancelable)
                    putString(ARG_TAG, tag)
                }
            }
    }
}
