package com.ralvenix.fwl.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.ViewMarker

/**
 * The rate prompts' and Google Fit offer's shared window: a picture, a text, an action and a close
 * button. Only back or a button closes it.
 */
abstract class PromptDialogFragment<L : ViewMarker>(
    private val image: Int, private val text: Int, private val action: Int, private val close: Int
) : BaseDialogFragment<L>() {

    abstract fun onAction(listener: L?)

    abstract fun onClose(listener: L?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_prompt, container, false)
        view.findViewById<ImageView>(R.id.image)!!.setImageResource(image)
        view.findViewById<TextView>(R.id.message)!!.setText(text)
        view.findViewById<Button>(R.id.action)!!.apply { setText(action) }.setOnClickListener { onAction(listener) }
        view.findViewById<Button>(R.id.close)!!.apply { setText(close) }.setOnClickListener { onClose(listener); dismiss() }
        return view
    }
}
