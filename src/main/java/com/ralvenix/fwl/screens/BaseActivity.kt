package com.ralvenix.fwl.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.ralvenix.fwl.DialogAwareNavigator
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.startup.AppBackgroundState
import com.ralvenix.fwl.utils.LanguageManager

/**
 * Base of the app's activities: the ScreenNavigator that its screens, presenters and dialogs route
 * through, and the action bar they set.
 */
abstract class BaseActivity : AppCompatActivity(), ScreenNavigator, DialogAwareNavigator, ActionBarHolder {
    /**
     * Set while a dialog is on its way: a fragment transaction adds it later.
     */
    private var dialogPending = false

    /**
     * Whether the action bar offers the way up, which goes back.
     */
    open fun getShouldShowNavigation() = true

    /** Each screen's strings in the app's saved language. */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LanguageManager.applyLanguageContext(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(getShouldShowNavigation())
    }

    /** A screen showing brings the app back from the background. */
    override fun onStart() {
        super.onStart()
        AppBackgroundState.inBackground = false
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is DialogFragment) {
            dialogPending = false
        }
    }

    override fun showDialog(dialog: BaseDialogFragment<*>) = showDialogWithTag(dialog, dialog.javaClass.name)

    override fun showDialogWithTag(dialog: BaseDialogFragment<*>, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    override fun setShowingDialog(showing: Boolean) {
        dialogPending = showing
    }

    override fun isDialogShowing() = dialogPending || supportFragmentManager.fragments.any { it is DialogFragment }

    /**
     * This activity or one of its screens when it is of the class, else the class's shared instance.
     */
    override fun getListenerRestorer(restorerClass: Class<out DialogListener>): DialogListener? =
        (listOf<Any>(this) + supportFragmentManager.fragments).firstOrNull { restorerClass.isInstance(it) } as DialogListener?
            ?: DefaultScreenNavigator.instance.getListenerRestorer(restorerClass)

    override fun startActivity(activityClass: Class<*>, extras: Bundle?, finishCurrent: Boolean) {
        startActivity(intentFor(activityClass, extras))
        if (finishCurrent) {
            finish()
        }
    }

    override fun startActivityForResult(activityClass: Class<*>, extras: Bundle?, requestCode: Int) =
        startActivityForResult(intentFor(activityClass, extras), requestCode)

    override fun openUri(action: String, uri: Uri) = startActivity(Intent(action, uri))

    override fun setResultAndFinish(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    override fun deliverResult(requestCode: Int, resultCode: Int, flags: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)

    override fun setActionBarTitleRes(titleRes: Int) = setTitle(titleRes)

    override fun setActionBarTitle(title: String) = setTitle(title)

    override fun resetActionBar() = setActionBarEnabled(true)

    override fun clearActionBar() = setTitle(null)

    override fun setActionBarEnabled(enabled: Boolean) {
        supportActionBar?.run { if (enabled) show() else hide() }
    }

    /** Colours the title with the colour resource. */
    fun setTitleRes(colorRes: Int) = setTitleColor(getColor(colorRes))

    fun openUrl(url: String) = openUri(Intent.ACTION_VIEW, Uri.parse(url))

    private fun intentFor(activityClass: Class<*>, extras: Bundle?) =
        Intent(this, activityClass).apply { extras?.let { putExtras(it) } }
}
