/*
 * Checks how FirebaseMessagingServiceHelper is wired. The manifest must resolve exactly one
 * service for the MESSAGING_EVENT action in this package, and that service must pass the token and
 * message it is given on to UAirship's push manager.
 */
package com.selvoro.appsplatform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class FirebaseMessagingServiceHelperTest {

    /**
     * The manifest gives Firebase's messaging events to the push service, which hands a new token and
     * each message to the push SDK (Airship).
     */
    @Test
    fun tokenAndMessageReachThePushSdk() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // setPackage limits the query to this app's services; single() then fails on zero matches
        // or on several.
        val registered = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        assertEquals(FirebaseMessagingServiceHelper::class.java.name, registered.single().serviceInfo.name)

        val service = Robolectric.buildService(FirebaseMessagingServiceHelper::class.java).create().get()
        service.onNewToken("fcm-token-1")
        // The message's alert key carries the text that the push manager's last received message
        // must show.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "m-1")
            putString("alert", "Nova votação aberta")
        }))

        val push = UAirship.shared().pushManager
        assertEquals("fcm-token-1", push.pushToken)
        assertEquals("Nova votação aberta", push.receivedMessages.last().getString("alert"))
    }
}
