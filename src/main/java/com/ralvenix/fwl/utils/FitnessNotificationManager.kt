/*
 * Builds and posts the app's local notifications (workout, water and weight reminders, an
 * A/B-tested workout push, download progress and completion, and remote pushes), all through one
 * NotificationManagerCompat. Most show methods follow the same path: return early unless the app
 * is in the background, call loadResources to fill the shared string and icon cache, create the
 * channel on Android O+, configure a NotificationCompat.Builder, pass it through
 * buildNotification, then notify under a tag and id. The cancel methods must use the same tag and
 * id that the matching show method posted with. Workout and weight reminders are also forwarded to
 * a watch through the Wearable data client. Download progress uses custom RemoteViews and a 200 ms
 * throttle kept in lastProgressUpdate.
 */
package com.ralvenix.fwl.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.Wearable
import com.google.firebase.messaging.RemoteMessage
import com.ralvenix.fwl.AuthConstants
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.R
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.dal.download.DownloadNotificationSpec
import com.ralvenix.fwl.dal.realm.UserABTestConfig
import com.ralvenix.fwl.screens.DispatchABTestNotificationActivity
import com.ralvenix.fwl.screens.DispatchRemotePushActivity
import com.ralvenix.fwl.screens.DispatchWaterNotificationActivity
import com.ralvenix.fwl.screens.DispatchWeightNotificationActivity
import com.ralvenix.fwl.screens.DispatchWorkoutNotificationActivity
import com.ralvenix.fwl.screens.myweight.WeightState
import com.ralvenix.fwl.screens.settings.NotificationPublisher
import com.ralvenix.fwl.startup.AppBackgroundState
import com.ralvenix.fwl.wear.sender.NotificationSender
import java.util.ArrayList
import java.util.Random

object FitnessNotificationManager {
    /**
     * Put as true on the broadcast built by createDeletePendingIntent, which fires when a reminder
     * is dismissed.
     */
    const val EXTRA_DELETE = "FitnessNotificationManager.delete"
    /**
     * Carries the notification id of the workout reminder on the broadcast behind its
     * start-workout action button.
     */
    const val EXTRA_WORKOUT_HOUR = "FitnessNotificationManager.hour"
    /**
     * Read back by getDownloadScope, which falls back to 0 when the extra is missing.
     */
    const val EXTRA_DOWNLOAD_SCOPE = "FitnessNotificationManager.downloadScope"
    /**
     * Action of the implicit broadcast fired by the cancel button in the big download layout.
     */
    const val ACTION_CANCEL_DOWNLOAD = "FitnessNotificationManager.cancel"

    /**
     * Remote pushes are posted under this id with no tag, so each new push replaces the one still
     * on screen.
     */
    private const val NOTIFICATION_ID = 1
    /**
     * updateDownloadProgress and cancelDownloadNotification must share this id. The completion
     * notice from showDownloadNotification uses id 2 instead, so it does not replace the progress
     * notification.
     */
    private const val DOWNLOAD_NOTIFICATION_ID = 331231

    /**
     * Lazy, so FitnessApplication.instance is read on first use rather than when the object is
     * initialised.
     */
    private val compatManager by lazy {
        NotificationManagerCompat.from(FitnessApplication.instance)
    }

    /**
     * Shared by download, download-complete and remote-push notifications, each of which registers
     * it at IMPORTANCE_LOW. The reminder channels below go through createNotificationChannel at
     * IMPORTANCE_HIGH.
     */
    private var channelId = "FWL_NOTIFICATION"
    private var workoutChannelId = "FWL_NOTIFICATION_WORKOUT"
    private var waterChannelId = "FWL_NOTIFICATION_WATER"
    private var weightChannelId = "FWL_NOTIFICATION_WEIGHT"
    private var regularChannelId = "FWL_NOTIFICATION_REGULAR"

    /**
     * Starts at Long.MIN_VALUE, so the first updateDownloadProgress call always passes the
     * throttle check.
     */
    private var lastProgressUpdate = java.lang.Long.MIN_VALUE

    /**
     * These cached values are filled together by loadResources. failedText doubles as the loaded
     * flag, and clearCachedStrings resets it.
     */
    private var failedText: String? = null
    private var pausedText: String? = null
    private var downloadingText: String? = null
    private var downloadTitle: String? = null
    private var largeIcon: Bitmap? = null

    /**
     * These texts are passed to String.format together with the reminder time, so they are used
     * only when a reminder time exists and the language is not CJK.
     */
    private val smartTextIds = arrayListOf(
            R.string.notification_workout,
            R.string.notification_workout2,
            R.string.notification_workout3)

    private val workoutTextIds = arrayListOf(
            R.string.notification_workout_simple_v2,
            R.string.notification_workout_simple_v3,
            R.string.notification_workout_simple)

    /**
     * Picked once, at object initialisation, by API level. Both branches add seven ids, so the
     * random index range in waterText is the same either way.
     */
    private val waterTextIds = run {
        val waterTextIds = ArrayList<Int>()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            waterTextIds.add(R.string.notification_water_simple_apisleq22)
            waterTextIds.add(R.string.notification_water_simple2_apisleq22)
            waterTextIds.add(R.string.notification_water_simple3)
            waterTextIds.add(R.string.notification_water_simple4_apisleq22)
            waterTextIds.add(R.string.notification_water_simple5)
            waterTextIds.add(R.string.notification_water_simple6)
            waterTextIds.add(R.string.notification_common_simple11_apisleq22)
        } else {
            waterTextIds.add(R.string.notification_water_simple)
            waterTextIds.add(R.string.notification_water_simple2)
            waterTextIds.add(R.string.notification_water_simple3)
            waterTextIds.add(R.string.notification_water_simple4)
            waterTextIds.add(R.string.notification_water_simple5)
            waterTextIds.add(R.string.notification_water_simple6)
            waterTextIds.add(R.string.notification_common_simple11)
        }
        waterTextIds
    }

    /**
     * Indexed by the config's showCount. With seven pairs, a showCount from 0 to 6 yields texts,
     * and 7 or more yields none.
     */
    private val abTestStringIds = arrayOf(Pair(R.string.notification_ab_test_title_1, R.string.notification_ab_test_text_1),
            Pair(R.string.notification_ab_test_title_2, R.string.notification_ab_test_text_2),
            Pair(R.string.notification_ab_test_title_3, R.string.notification_ab_test_text_3),
            Pair(R.string.notification_ab_test_title_4, R.string.notification_ab_test_text_4),
            Pair(R.string.notification_ab_test_title_5, R.string.notification_ab_test_text_5),
            Pair(R.string.notification_ab_test_title_6, R.string.notification_ab_test_text_6),
            Pair(R.string.notification_ab_test_title_7, R.string.notification_ab_test_text_7))

    /**
     * Uses request code 2, as the weight intent does. The two target different activities, so the
     * system treats them as separate PendingIntents and neither replaces the other's extras.
     */
    private fun createABTestPendingIntent(): PendingIntent {
        val context = FitnessApplication.instance

        val intent = Intent(context, DispatchABTestNotificationActivity::class.java)

        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Uses the notification id as the request code, so each reminder gets its own broadcast. With
     * a shared code, FLAG_UPDATE_CURRENT would overwrite the "notification-id" extra of earlier
     * reminders.
     */
    private fun createDeletePendingIntent(notificationID: Int): PendingIntent {
        val intent = Intent(FitnessApplication.instance, NotificationPublisher::class.java)
        intent.putExtra("notification-id", notificationID)
        intent.putExtra(EXTRA_DELETE, true)
        return PendingIntent.getBroadcast(FitnessApplication.instance, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createWaterPendingIntent(): PendingIntent {
        val context = FitnessApplication.instance

        val intent = Intent(context, DispatchWaterNotificationActivity::class.java)
        // The receiving activity reads "initialScreen" to know which menu item to open.
        intent.putExtra("initialScreen", R.id.menu_water)

        return PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createWeightPendingIntent(): PendingIntent {
        val context = FitnessApplication.instance

        val intent = Intent(context, DispatchWeightNotificationActivity::class.java)

        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Request code 1 keeps this PendingIntent apart from the other activity intents built here.
     */
    private fun createWorkoutPendingIntent(hour: Int): PendingIntent {
        val context = FitnessApplication.instance

        val intent = Intent(context, DispatchWorkoutNotificationActivity::class.java)

        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * For example, showCount 2 gives the strings of the third pair (title_3, text_3). showCount 7
     * makes getOrNull return null, and no texts are produced.
     */
    private fun getABTestStrings(config: UserABTestConfig): Pair<String?, String?>? {
        val stringsIds = abTestStringIds.getOrNull(config.showCount) ?: return null

        return Pair(FitnessApplication.instance.getResources().getString(stringsIds.first), FitnessApplication.instance.getResources().getString(stringsIds.second))
    }

    private fun getManager(): NotificationManagerCompat = compatManager

    fun getRegularChannelId(): String = regularChannelId

    /**
     * nextInt(size) returns a value from 0 to size-1. With seven ids this gives an index from 0 to
     * 6, and a new text is picked on every read.
     */
    private val waterText: CharSequence
        get() {
            val random = Random()
            val randomId = waterTextIds[0 + random.nextInt(waterTextIds.size)]
            return FitnessApplication.instance.getString(randomId)
        }

    /**
     * With no reminder time, or in a CJK language, this is the plain weigh-in text. Otherwise the
     * "smart" string is formatted with the reminder time.
     */
    private val weightText: String
        get() = when (AuthConstants.getReminderTime()) {
            null -> FitnessApplication.instance.getString(R.string.notification_weighttime_text)
            else -> {
                val context: Context = FitnessApplication.instance
                if (LanguageManager.isNotCjkLanguage(context)) {
                    val text = context.getString(R.string.notification_weighttime_text_smart)
                    String.format(text, AuthConstants.getReminderTime())
                } else {
                    context.getString(R.string.notification_weighttime_text)
                }
            }
        }

    /**
     * Uses the same rule as weightText, but picks randomly from three texts on each branch. The
     * smart branch formats the chosen text with the reminder time.
     */
    private val workoutText: String
        get() {
            val random = Random()
            return if (AuthConstants.getReminderTime() == null || !LanguageManager.isNotCjkLanguage(FitnessApplication.instance)) {
                val randomId = workoutTextIds[0 + random.nextInt(workoutTextIds.size)]
                FitnessApplication.instance.getString(randomId)
            } else {
                val context: Context = FitnessApplication.instance
                val randomId = smartTextIds[0 + random.nextInt(smartTextIds.size)]
                val text = context.getString(randomId)
                String.format(text, AuthConstants.getReminderTime())
            }
        }

    /**
     * No-op below Android O. Re-creating an existing channel id does not change the importance or
     * vibration the user already has; the platform only updates its name.
     */
    private fun createNotificationChannel(channelId: String, context: Context, name: CharSequence) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val mChannel = NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_HIGH)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Every reminder and remote push is posted through this; the download progress notification is
     * not.
     */
    private fun buildNotification(builder: NotificationCompat.Builder, context: Context): Notification {
        val notification = builder.build()
        // Hide the system "right_icon" view in both content layouts
        val id = context.getResources().getIdentifier("right_icon", "id", android.R::class.java.getPackage()?.getName())
        if (id != 0) {
            // Either content view can be null when the builder supplied no custom layout, so both
            // are touched only through null-checked calls.
            val contentView = notification.contentView
            val bigContentView = notification.bigContentView
            contentView?.setViewVisibility(id, View.INVISIBLE)
            bigContentView?.setViewVisibility(id, View.INVISIBLE)
        }
        // Lights and vibration defaults, auto-cancel and show-lights are OR-ed onto whatever the
        // builder already set, never replacing those bits.
        notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL or Notification.FLAG_SHOW_LIGHTS
        return notification
    }

    /**
     * Loads only while failedText is null. After clearCachedStrings, the next call reloads all
     * four strings and decodes the large icon again.
     */
    private fun loadResources() {
        if (failedText == null) {
            val resources = FitnessApplication.instance.getResources()
            failedText = resources.getString(R.string.download_failed)
            pausedText = resources.getString(R.string.download_paused)
            downloadingText = resources.getString(R.string.notification_download_title)
            downloadTitle = resources.getString(R.string.notification_in_progress)
            largeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_push_icon)

        }
    }

    /**
     * day_id is showCount + 1 read before the increment, so showCount 0 logs "1", which matches
     * pair 1.
     */
    private fun sendABTestEvent() {
        val userAbTestConfig = ConfigRepository.getUserAbTestConfig("PUSH_TO_WORKOUT_TEST")

        EventLogger.getInstance().logEventWithParams("PUSH_SENT", mapOf(
                "source" to "ab_test",
                "day_id" to (userAbTestConfig.showCount + 1).toString()))
    }

    /**
     * Requires both background state and an enabled regular channel. The event is logged before
     * the texts are looked up, so it is sent even when showCount has run past the last pair and
     * nothing is shown.
     */
    fun showABTestNotification(notificationID: Int) {

        val context = FitnessApplication.instance

        val enabled = areNotificationsEnabled(context, regularChannelId)

        if (AppBackgroundState.isInBackground() && enabled) {

            sendABTestEvent()

            val notificationTitle = context.getString(R.string.notification_section_title)

            createNotificationChannel(regularChannelId, context, notificationTitle)

            loadResources()

            val testConfig = ConfigRepository.getUserAbTestConfig("PUSH_TO_WORKOUT_TEST")

            val texts = getABTestStrings(testConfig)

            // showCount is advanced only when a text pair exists, so each pair is shown at most
            // once per increment and the sequence stops after the seventh.
            if (texts != null) {

                // increment show count
                ConfigRepository.update(testConfig) {
                    it.showCount = it.showCount + 1
                }

                val title = texts.first
                val textBody = texts.second

                val intent = createABTestPendingIntent()

                val builder = NotificationCompat.Builder(context)
                        .setContentIntent(intent)
                        .setAutoCancel(true)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(textBody))
                        .setContentText(textBody)
                        .setColor(ContextCompat.getColor(context, R.color.notification_icon_bg))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setChannelId(regularChannelId)
                        .setOnlyAlertOnce(true)
                        .setSound(null)

                builder.setContentTitle(title)

                // The large icon is set only below Android N. The same check appears in every
                // builder here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    builder.setLargeIcon(largeIcon)
                }
                val notification = buildNotification(builder, context)
                // Posted with the section title as tag and the caller's id; cancelling it needs
                // that same pair.
                getManager().notify(FitnessApplication.instance.getString(R.string.notification_section_title), notificationID, notification)
            }
        }
    }

    /**
     * Announces a finished backup. It has no throttle and is posted under fixed id 2 with no tag,
     * so a second call replaces the first.
     */
    @SuppressLint("NewApi")
    fun showDownloadNotification(property: DownloadNotificationSpec) {
        // Returns without posting while the app is in the foreground.
        if (!AppBackgroundState.isInBackground())
            return
        loadResources()
        val context = FitnessApplication.instance
        val resources = context.getResources()
        val builder: NotificationCompat.Builder

        // Opens whatever intent the spec supplies, using request code 0.
        val pendingIntent = PendingIntent.getActivity(context, 0, property.getNotificationIntent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Registers the shared channel at low importance on each call; this is harmless
            // because the id is the same every time.
            val notificationChannel = NotificationChannel(channelId, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)

            notificationManager.createNotificationChannel(notificationChannel)

        }

        builder = NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setContentTitle(resources.getString(R.string.library_backup))
                .setContentText(resources.getString(R.string.download_complete))
                .setColor(ContextCompat.getColor(context, R.color.notification_icon_bg))
                .setSmallIcon(R.drawable.ic_notification)
                .setChannelId(channelId)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setLargeIcon(largeIcon)
        }
        // Goes through buildNotification, so unlike the progress notification it picks up
        // auto-cancel and the default lights and vibration.
        val notification = buildNotification(builder, context)
        getManager().notify(2, notification)
    }

    /**
     * Posts a workout reminder tagged with the workout-reminder string, with the caller's id, then
     * sends the same title and text to a connected watch.
     */
    @SuppressLint("NewApi")
    fun showWorkoutNotification(notificationID: Int) {

        // Locks on this object, so concurrent calls to this method and showWeightNotification
        // build and post one at a time.
        synchronized(this) {
            if (!AppBackgroundState.isInBackground())
                return
            loadResources()
            val context = FitnessApplication.instance
            val resources = context.getResources()

            val contentTitle = context.getString(R.string.main_screen_app_title)
            val contentText = workoutText

            // The start-workout broadcast always uses request code 0 with FLAG_UPDATE_CURRENT.
            // With several reminders showing, their action buttons share one PendingIntent
            // carrying the most recent id.
            val intent = Intent(FitnessApplication.instance, NotificationPublisher::class.java)
            intent.putExtra(EXTRA_WORKOUT_HOUR, notificationID)
            val startWorkoutPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val pendingIntent = createWorkoutPendingIntent(notificationID)
            val builder: NotificationCompat.Builder

            // The local copy shadows the field; both hold the same channel id.
            val workoutChannelId = workoutChannelId
            val notificationCategoryName = context.getString(R.string.notification_workout_reminder)
            createNotificationChannel(workoutChannelId, context, notificationCategoryName)

            builder = NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentText(contentText)
                    .setColor(ContextCompat.getColor(context, R.color.notification_icon_bg))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setChannelId(workoutChannelId)
                    .setOnlyAlertOnce(true)
                    .setSound(null)
                    .setLocalOnly(true)

            // The title is set only below Android O; on newer versions the notification is posted
            // without a content title.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setContentTitle(contentTitle)
            }

            val actionText = resources.getString(R.string.start_workout)
            builder.addAction(NotificationCompat.Action(0, actionText, startWorkoutPendingIntent))

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setLargeIcon(largeIcon)
            }
            // Dismissing the reminder sends the broadcast with EXTRA_DELETE and this id.
            builder.setDeleteIntent(createDeletePendingIntent(notificationID))

            val notification = buildNotification(builder, context)
            // cancelWorkoutNotification rebuilds this tag and id to remove the notification.
            getManager().notify(FitnessApplication.instance.getString(R.string.notification_workout_reminder), notificationID, notification)

            // The watch receives contentText, the same randomly chosen text shown on the phone, so
            // both devices show matching wording.
            val dataClient = Wearable.getDataClient(context)
            NotificationSender(dataClient).sendWorkoutReminder(notificationID, contentTitle, contentText)
        }
    }

    /**
     * Has no delete intent and no watch forwarding, unlike the workout and weight reminders. It is
     * tagged with the water section title.
     */
    fun showWaterNotification(notificationID: Int) {
        if (!AppBackgroundState.isInBackground())
            return
        loadResources()
        val context = FitnessApplication.instance
        val resources = context.getResources()

        val contentTitle = context.getString(R.string.main_screen_app_title)
        val contentText = waterText

        val pendingIntent = createWaterPendingIntent()

        val builder: NotificationCompat.Builder

        val title = context.getString(R.string.water_reminders_section_title)
        createNotificationChannel(waterChannelId, context, title)

        builder = NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentText(contentText)
                .setColor(ContextCompat.getColor(context, R.color.notification_icon_bg))
                .setSmallIcon(R.drawable.ic_notification)
                .setChannelId(waterChannelId)
                .setOnlyAlertOnce(true)
                .setSound(null)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setContentTitle(contentTitle)
        }

        val shouldSetLargeImage = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
        if (shouldSetLargeImage) {
            builder.setLargeIcon(largeIcon)
        }

        val notification = buildNotification(builder, context)
        getManager().notify(FitnessApplication.instance.getString(R.string.water_reminders_section_title), notificationID, notification)
    }

    /**
     * Uses the passed context for strings and the channel, but still builds its PendingIntent from
     * the application instance.
     */
    @SuppressLint("NewApi")
    fun showWeightNotification(context: Context, notificationID: Int, model: WeightState) {

        // Both the early return and the wear send happen under the same lock used by
        // showWorkoutNotification.
        synchronized(this) {

            if (!AppBackgroundState.isInBackground())
                return
            loadResources()

            val contentTitle = context.getString(R.string.main_screen_app_title)
            val contentText = weightText

            val pendingIntent = createWeightPendingIntent()

            val builder: NotificationCompat.Builder

            val title = context.getString(R.string.notification_weight_reminder)
            createNotificationChannel(weightChannelId, context, title)

            builder = NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentText(contentText)
                    .setColor(ContextCompat.getColor(context, R.color.notification_icon_bg))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setChannelId(weightChannelId)
                    .setOnlyAlertOnce(true)
                    .setSound(null)
                    .setLocalOnly(true)


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setContentTitle(contentTitle)
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setLargeIcon(largeIcon)
            }
            builder.setDeleteIntent(createDeletePendingIntent(notificationID))


            val notification = buildNotification(builder, context)
            // cancelWeightNotification removes this notification with the same tag string and id.
            getManager().notify(FitnessApplication.instance.getString(R.string.notification_weight_reminder), notificationID, notification)

            val dataClient = Wearable.getDataClient(context)
            // The weight state is forwarded only to the watch; the phone notification does not use
            // it.
            NotificationSender(dataClient).sendWeightReminder(notificationID, contentTitle, contentText, model)
        }
    }

    /**
     * Rebuilds the whole notification each time and sets progress out of a maximum of 100. Calls
     * that arrive within 200 ms of the last accepted update are dropped.
     */
    fun updateDownloadProgress(progress: Int, downloadScope: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // For example, if the last update was at t=1000, a call at t=1150 checks 1000 < 950 and is
        // skipped. A call at t=1201 checks 1000 < 1001 and is accepted.
        if (lastProgressUpdate < currentTimeMillis - 200) {
            lastProgressUpdate = System.currentTimeMillis()
            val notification = createDownloadNotification(downloadScope)
            // Both views are non-null here because createDownloadNotification assigns them after
            // building.
            notification.contentView.setProgressBar(R.id.pbDownload, 100, progress, false)
            notification.bigContentView.setProgressBar(R.id.pbDownload, 100, progress, false)

            getManager().notify(DOWNLOAD_NOTIFICATION_ID, notification)
        }
    }

    /**
     * Moves the throttle window to now, so progress updates within the next 200 ms are suppressed.
     */
    fun resetProgressTimestamp() {
        lastProgressUpdate = System.currentTimeMillis()
    }

    /**
     * Builds, without posting, a low-importance progress notification with custom layouts. Its
     * status text depends on downloadScope.
     */
    @SuppressLint("NewApi")
    fun createDownloadNotification(downloadScope: Int): Notification {
        val context = FitnessApplication.instance
        loadResources()
        val launchIntent = context.getPackageManager().getLaunchIntentForPackage(
            context.getPackageName()
        )
        // When the package has no launch intent, it stays null and the content intent is built
        // from null.
        if (launchIntent != null)
            launchIntent.setPackage(null)?.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            )
        val notifyIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Uses an implicit broadcast with only the action and scope. Request code 0 and
        // FLAG_UPDATE_CURRENT mean the scope of the latest build replaces earlier ones.
        val cancelIntent = Intent(FitnessNotificationManager.ACTION_CANCEL_DOWNLOAD)
            .putExtra(FitnessNotificationManager.EXTRA_DOWNLOAD_SCOPE, downloadScope)
        val pendingCancelIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val contentView = RemoteViews(context.getPackageName(), R.layout.notification_download)
        // Only the big layout wires the cancel button; the collapsed layout has no click target
        // for it.
        val bigContentView = RemoteViews(context.getPackageName(), R.layout.notification_download_big).apply {
            setOnClickPendingIntent(R.id.notificationNegativeAction, pendingCancelIntent)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notificationChannel = NotificationChannel(channelId, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)

            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Auto-cancel is false, so tapping does not dismiss the progress notification; it stays
        // until cancelDownloadNotification is called.
        val builder =  NotificationCompat.Builder(context)
                    .setContentIntent(notifyIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setTicker(downloadTitle)
                    .setAutoCancel(false)
                    .setChannelId(channelId)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setLargeIcon(largeIcon)
        }

        // The custom views are assigned after build, which replaces any views the builder
        // produced. No right_icon hiding or default flags are applied.
        val notification = builder.build()
        notification.contentView = contentView
        notification.bigContentView = bigContentView
        // A scope of 0 shows downloadingText, 1 shows pausedText and 2 shows failedText. Any other
        // value leaves tvText as the layout defines it.
        when (downloadScope) {
            0 -> {
                contentView.setTextViewText(R.id.tvText, downloadingText)
                notification.bigContentView.setTextViewText(R.id.tvText, downloadingText)
            }
            1 -> {
                contentView.setTextViewText(R.id.tvText, pausedText)
                notification.bigContentView.setTextViewText(R.id.tvText, pausedText)
            }
            2 -> {
                contentView.setTextViewText(R.id.tvText, failedText)
                notification.bigContentView.setTextViewText(R.id.tvText, failedText)
            }
        }
        return notification
    }

    fun getChannelId(): String = channelId

    fun getWorkoutChannelId(): String = workoutChannelId

    fun getWeightChannelId(): String = weightChannelId

    /**
     * Missing extras read as 0, which maps to the downloading text in createDownloadNotification.
     */
    fun getDownloadScope(intent: Intent): Int = intent.getIntExtra(FitnessNotificationManager.EXTRA_DOWNLOAD_SCOPE, 0)

    /**
     * Reports whether notifications are allowed app-wide and, on Android O+ with a non-empty id,
     * for that channel.
     */
    fun areNotificationsEnabled(context: Context, channelId: String?): Boolean {

        var enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && enabled && !TextUtils.isEmpty(channelId)) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notificationChannel = notificationManager.getNotificationChannel(channelId)

            // A channel that does not exist yet counts as enabled. Only an existing channel with
            // IMPORTANCE_NONE returns false; for example, a blocked workout channel gives false
            // even when app-wide notifications are on.
            enabled = !(notificationChannel != null && notificationChannel.importance == NotificationManager.IMPORTANCE_NONE)
        }

        return enabled
    }

    fun cancelDownloadNotification() {
        getManager().cancel(DOWNLOAD_NOTIFICATION_ID)
    }

    fun cancelWorkoutNotification(hour: Int) {
        val context = FitnessApplication.instance
        // The tag must equal the one used in showWorkoutNotification, and the id is the one passed
        // there.
        getManager().cancel(context.getString(R.string.notification_workout_reminder), hour)
    }

    fun cancelWeightNotification(context: Context, hour: Int) {
        getManager().cancel(context.getString(R.string.notification_weight_reminder), hour)
    }

    /**
     * The large icon is not cleared here. The next loadResources call reloads it anyway, because
     * failedText is now null.
     */
    fun clearCachedStrings() {
        failedText = null
        pausedText = null
        downloadingText = null
        downloadTitle = null
    }

    /**
     * Shows nothing when neither the data payload nor the notification part has a title. Unlike
     * the reminders, there is no background-state check.
     */
    @SuppressLint("NewApi")
    fun showRemotePushNotification(remoteMessage: RemoteMessage?) {
        // A data-payload title takes precedence over the notification title; the body is resolved
        // the same way below.
        val title = remoteMessage?.data?.get("title") ?: remoteMessage?.notification?.title
        if (title != null) {
            loadResources()
            val context = FitnessApplication.instance
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val notificationChannel = NotificationChannel(getChannelId(), context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)

                notificationManager.createNotificationChannel(notificationChannel)
            }
            // The "alias" and "af" values from the data payload are handed to the dispatch
            // activity. Either may be null when the payload lacks them.
            val intent = if (remoteMessage?.data != null) {
                val data = remoteMessage.data
                DispatchRemotePushActivity.createIntent(context, data["alias"], data["af"])
            } else {
                Intent(context, DispatchRemotePushActivity::class.java)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means a newer push replaces the extras of
            // the intent behind an older one.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // The body may be null, in which case the notification shows only its title.
            val message = remoteMessage?.data?.get("body") ?: remoteMessage?.notification?.body
            val builder = NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(ContextCompat.getColor(context, R.color.notification_icon_bg))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setChannelId(getChannelId())
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.setLargeIcon(largeIcon)
            }

            val notification = buildNotification(builder, context)
            getManager().notify(NOTIFICATION_ID, notification)
        }
    }

}
