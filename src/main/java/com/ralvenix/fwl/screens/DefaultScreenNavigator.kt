package com.ralvenix.fwl.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ralvenix.fwl.screens.mvp.DialogListener

/**
 * The navigator of a caller that no activity hosts: it shows and opens nothing, and resolves a
 * restorer class to its shared instance (a Kotlin object, a static getInstance(), or a new one).
 */
class DefaultScreenNavigator private constructor() : ScreenNavigator {
    override fun showDialog(dialog: BaseDialogFragment<*>) {}

    override fun showDialogWithTag(dialog: BaseDialogFragment<*>, tag: String) {}

    override fun isDialogShowing() = false

    override fun getListenerRestorer(restorerClass: Class<out DialogListener>): DialogListener? =
        (runCatching { restorerClass.getField("INSTANCE").get(null) }.getOrNull()
            ?: runCatching { restorerClass.getMethod("getInstance").invoke(null) }.getOrNull()
            ?: runCatching { restorerClass.getDeclaredConstructor().newInstance() }.getOrNull()) as DialogListener?

    override fun startActivity(activityClass: Class<*>, extras: Bundle?, finishCurrent: Boolean) {}

    override fun startActivityForResult(activityClass: Class<*>, extras: Bundle?, requestCode: Int) {}

    override fun openUri(action: String, uri: Uri) {}

    override fun setResultAndFinish(resultCode: Int, data: Intent?) {}

    override fun finish() {}

    companion object {
        @JvmStatic
        val instance = DefaultScreenNavigator()
    }
}
