package com.selvoro.appsplatform.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import org.robolectric.Robolectric
import java.util.UUID

/**
 * -Dstart.example=push: the push service's part, as the system and Firebase do it: the system creates the manifest's
 * messaging service (the one that takes Firebase's MESSAGING_EVENT), which Firebase hands a new token, then one message
 * for each `;`-separated group of -Dstart.push, whose data are that group's `KEY=VALUE,...` (none: one message with no
 * data). Prints what the app's code handed on to the push SDK (the Airship stand-in): the token and each message's data.
 */
object PushExample {
    fun run(host: StartHost, current: Activity): Activity {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(host.app.packageName)
        val info = host.app.packageManager.queryIntentServices(event, 0).firstOrNull()?.serviceInfo
            ?: return current.also { println("push: the manifest names no messaging service") }
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<out FirebaseMessagingService>, event).create()
        println("push: the system creates ${info.name}")
        val push = UAirship.shared().pushManager
        val before = push.receivedMessages.size

        val token = "fcm-${UUID.randomUUID()}"
        println("push: Firebase hands it the new token $token")
        service.get().onNewToken(token)
        messages().forEachIndexed { i, data ->
            println("push: Firebase hands it message ${i + 1} with the data $data")
            service.get().onMessageReceived(RemoteMessage(Bundle().apply {
                putString("google.message_id", "0:${System.currentTimeMillis()}%${i + 1}")
                data.forEach { (key, value) -> putString(key, value) }
            }))
        }
        host.settle()
        service.destroy()

        println("push: Airship has the token ${push.pushToken}")
        push.receivedMessages.drop(before).forEachIndexed { i, data ->
            println("push: Airship received message ${i + 1} with the data ${data.keySet().sorted().associateWith { data.getString(it) }}")
        }
        return current
    }

    /** The messages' data of -Dstart.push: `KEY=VALUE,...` per message, messages separated by `;`. */
    private fun messages(): List<Map<String, String>> {
        val groups = System.getProperty("start.push").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        return groups.ifEmpty { listOf("") }.map { group ->
            group.split(',').map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { pair ->
                if ('=' !in pair) null.also { println("push: '$pair' is no KEY=VALUE, left out") }
                else pair.substringBefore('=').trim() to pair.substringAfter('=').trim()
            }.toMap()
        }
    }
}
