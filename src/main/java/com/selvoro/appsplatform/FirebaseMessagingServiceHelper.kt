/*
 * Receives Firebase Cloud Messaging callbacks and hands each refreshed token and each incoming
 * message to Airship's Firebase integration, using the application context, before the superclass
 * handling runs for the same token or message.
 */
package com.selvoro.appsplatform

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration

class FirebaseMessagingServiceHelper : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AirshipFirebaseIntegration.processMessageSync(applicationContext, remoteMessage)
        super.onMessageReceived(remoteMessage)
    }
}
