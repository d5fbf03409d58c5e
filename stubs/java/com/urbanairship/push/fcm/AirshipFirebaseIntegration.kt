// Stand-in for Airship (com.urbanairship.android:urbanairship-core, -fcm), not served here: only the
// members this project calls. No service is reached: the push token, the messages received and the
// user's notification switch are kept on the shared instance.
package com.urbanairship.push.fcm

import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship

object AirshipFirebaseIntegration {
    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        UAirship.shared().pushManager.pushToken = token
    }

    @JvmStatic
    fun processMessageSync(context: Context, message: RemoteMessage) {
        val data = Bundle().apply { message.data.forEach { (k, v) -> putString(k, v) } }
        UAirship.shared().pushManager.receivedMessages.add(data)
    }
}
