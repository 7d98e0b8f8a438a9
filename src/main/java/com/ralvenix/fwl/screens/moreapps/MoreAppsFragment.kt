/*
 * Promotes another app. On creation it reports a view to CrossPromoHandler and logs an analytics
 * event, then shows a single button whose label and action depend on whether that app is
 * installed. The installed check is a getter, so each read asks PlatformHelper again rather than
 * using a cached result. The button is tinted once when the view is created. Its text and click
 * handler are reset on every resume, so they reflect install changes made while the screen was
 * away.
 */
package com.ralvenix.fwl.screens.moreapps

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.ActionBarHolder
import com.ralvenix.fwl.utils.CrossPromoHandler
import com.ralvenix.fwl.utils.ThemeTintUtils
import com.ralvenix.fwl.utils.NetworkUtils
import com.ralvenix.fwl.utils.DialogFactory
import com.ralvenix.fwl.utils.PlatformHelper

class MoreAppsFragment : BaseScreenFragment() {

    /**
     * Queried again on each access, so onCreate reads it twice and could get different answers if
     * the install state changed in between.
     */
    private val isTargetAppInstalled: Boolean
        get() = PlatformHelper.getInstance().isPackageInstalled("com.ralvenix.weightlossgoogleplay")


    companion object {
        @JvmStatic
        fun create(): MoreAppsFragment {
            return MoreAppsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context
        if(context != null && !isTargetAppInstalled){
            // Report an impression of the promoted app while it is not installed
            CrossPromoHandler.logImpression(context, CrossPromoHandler.prepareUrl("rrAPP_KEY://impr?appId=APP_ID&c=FWLA_moreapps&p=com.ralvenix.weightlossgoogleplay"))
        }
        // The label is RWLA_open when the app is installed and RWLA_install otherwise; this event
        // is logged even when no context was available.
        EventLogger.getInstance().logEventWithParams("more_apps", mapOf("label" to if (isTargetAppInstalled) "RWLA_open" else "RWLA_install"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeTintUtils.tintBackground(view.findViewById(R.id.button), ContextCompat.getColor(view.context, R.color.moreAppsButtonColor))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        // Only hosts implementing ActionBarHolder get the title; other activities are left
        // unchanged.
        if (activity is ActionBarHolder) {
            val host = activity as ActionBarHolder?
            host!!.setActionBarTitleRes(R.string.main_menu_more_apps_button)
        }
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<Button>(R.id.button)!!.setText(if (isTargetAppInstalled) R.string.launch else R.string.install)
        // Without a network connection, a click shows an OK dialog instead; if router is null,
        // nothing happens.
        view!!.findViewById<Button>(R.id.button)!!.setOnClickListener { v ->
            if (NetworkUtils.isNetworkConnected()) {
                CrossPromoHandler.handleClick(v.context, CrossPromoHandler.prepareUrl("rrAPP_KEY://click?appId=APP_ID&c=FWLA_moreapps&p=com.ralvenix.weightlossgoogleplay"))
            } else {
                router?.showDialog(DialogFactory.createOkDialog())
            }
        }
    }
}
