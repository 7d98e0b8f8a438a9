package com.ralvenix.fwl.screens.moreapps

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.analytics.AnalyticsTracker
import com.ralvenix.fwl.screens.BaseFragment
import com.ralvenix.fwl.screens.ToolbarTitleHost
import com.ralvenix.fwl.utils.AppStoreLauncher
import com.ralvenix.fwl.utils.ButtonTinter
import com.ralvenix.fwl.utils.ConnectionChecker
import com.ralvenix.fwl.utils.DialogFactory
import com.ralvenix.fwl.utils.PackageChecker
import com.ralvenix.fwl.utils.UrlLauncher

class MoreAppsFragment : BaseFragment() {

    /**
     * Read anew on each access, so it reflects installs or removals made while the screen was
     * away.
     */
    private val isTargetAppInstalled: Boolean
        get() = PackageChecker.instance.isInstalled("com.ralvenix.weightlossgoogleplay")


    companion object {
        @JvmStatic
        fun create(): MoreAppsFragment {
            return MoreAppsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context
        // Reported on every onCreate, including recreation, and only while the promoted package is
        // absent and a context is attached.
        if(context != null && !isTargetAppInstalled){
            // Report an impression of the promoted app while it is not installed
            UrlLauncher.launch(context, AppStoreLauncher.prepareUrl("rrAPP_KEY://impr?appId=APP_ID&c=FWLA_moreapps&p=com.ralvenix.weightlossgoogleplay"))
        }
        // One event per onCreate; the label follows the install state at that moment.
        AnalyticsTracker.instance.track("more_apps", if (isTargetAppInstalled) "RWLA_open" else "RWLA_install")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_apps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButtonTinter.tint(view.findViewById(R.id.button), ContextCompat.getColor(view.context, R.color.moreAppsButtonColor))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        // Only hosts implementing ToolbarTitleHost get the title; other activities are left
        // unchanged.
        if (activity is ToolbarTitleHost) {
            val host = activity as ToolbarTitleHost?
            host!!.setActionBarTitle(R.string.main_menu_more_apps_button)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the label switches from install to launch after returning from the
        // store.
        view!!.findViewById<Button>(R.id.button).setText(if (isTargetAppInstalled) R.string.launch else R.string.install)
        view!!.findViewById<Button>(R.id.button).setOnClickListener { v ->
            if (ConnectionChecker.isConnected()) {
                AppStoreLauncher.open(v.context, "rrAPP_KEY://click?appId=APP_ID&c=FWLA_moreapps&p=com.ralvenix.weightlossgoogleplay")
            } else {
                router?.showDialog(DialogFactory.createDialog())
            }
        }
    }
}
