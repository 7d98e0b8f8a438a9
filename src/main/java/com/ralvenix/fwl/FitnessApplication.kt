package com.ralvenix.fwl

import android.app.Application
import android.content.Context
import android.os.Build
import com.ralvenix.fwl.dal.download.DownloadManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.ralvenix.common.AppLifecycleObserver
import com.ralvenix.fwl.exercise.ExerciseRepository
import com.ralvenix.fwl.startup.AppBackgroundState
import com.ralvenix.fwl.startup.AppsFlyerListener
import com.ralvenix.fwl.startup.GoToBackgroundTask
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.abtest.network.AbTestApi
import com.ralvenix.fwl.dal.http.AttributionFetcher
import com.ralvenix.fwl.startup.LocaleHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import com.ralvenix.fwl.signin.RmrPlayback
import com.ralvenix.fwl.utils.LanguageManager
import com.ralvenix.fwl.utils.RealmConfigProvider
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.utils.migration.PlanMigrator
import io.realm.Realm

/**
 * The app's Application: the process-wide context, and the start of what runs for the whole
 * process.
 */
open class FitnessApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Realm.setDefaultConfiguration(RealmConfigProvider().buildConfig(SCHEMA_VERSION))
        // Opens the store, upgrading data of an older version, and seeds the exercise catalogue
        // on a first start.
        ExerciseRepository.getInstance()
        PlanMigrator().migrate().subscribe({}, { RemoteLogger.logThrowable(it) })
        DownloadManager.initialize()
        // The saved (or resolved) language for the app's strings, also sent to the watch.
        LanguageManager.applyAppLanguage()
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, AppsFlyerListener, this).start(this)
        // Music: the mix SDK's credentials and the device's music login, then the check that the
        // mix server streams (ConfigRepository's RMR-enabled flag).
        RmrPlayback.getInstance().init(this)
        ConfigRepository.fetchMixes()
        // The deferred app link's attribution id, then the subscription check (register-ads).
        AttributionFetcher(this).execute()
        // The A/B test the backend serves, stored under the current language.
        AbTestApi().fetchAbTestConfig().observeOn(AndroidSchedulers.mainThread()).subscribe({ it.ifPresent { config -> ConfigRepository.updateAbTestConfig(LocaleHelper().languageCode, config) } }, { RemoteLogger.logThrowable(it) })
        // The tasks of the app moving to the background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver.AppLifecycleObserverBuilder().addTask(GoToBackgroundTask()).build())
    }

    /** Whether the app came back from the background, after which home re-selects its day. */
    fun hasPendingRefresh() = AppBackgroundState.backgroundHandled

    companion object {
        /** The version of the stored data's schema, which SubscriptionRealmMigration upgrades to. */
        const val SCHEMA_VERSION = 19L

        /** The attribution service's key for this app. */
        private const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

        @JvmStatic
        lateinit var instance: FitnessApplication
            private set

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** The signed-in user's token for the backend; null until a sign-in sets it. */
        @JvmStatic
        var userToken: String? = null

        /** The id the backend knows this app by. */
        @JvmStatic
        val appId: String
            get() = instance.packageName

        @JvmStatic
        fun getUserAgent() = "${instance.packageName}/${instance.packageManager.getPackageInfo(instance.packageName, 0).versionName} (Linux; Android ${Build.VERSION.RELEASE})"
    }
}
