package com.ralvenix.fwl.screens

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Base of the app's own dialog windows: an alert dialog in the given theme, whose content view
 * its subclass sets.
 */
open class BaseDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId)
