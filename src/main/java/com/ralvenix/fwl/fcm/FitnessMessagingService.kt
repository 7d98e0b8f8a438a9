package com.ralvenix.fwl.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralvenix.fwl.utils.FitnessNotificationManager

/**
 * Hands each remote push message to the notification that opens DispatchRemotePushActivity.
 */
class FitnessMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) = FitnessNotificationManager.showRemotePushNotification(message)
}
