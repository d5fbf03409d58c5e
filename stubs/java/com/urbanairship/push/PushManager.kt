// Stand-in for Airship (com.urbanairship.android:urbanairship-core, -fcm), not served here: only the
// members this project calls. No service is reached: the push token, the messages received and the
// user's notification switch are kept on the shared instance.
package com.urbanairship.push

import android.os.Bundle

class PushManager {
    @Volatile
    var pushToken: String? = null
        internal set

    /** Data of every push message received, oldest first. */
    val receivedMessages: MutableList<Bundle> = java.util.Collections.synchronizedList(mutableListOf())

    private var notificationsEnabled = false

    fun setUserNotificationsEnabled(enabled: Boolean) {
        notificationsEnabled = enabled
    }

    fun getUserNotificationsEnabled(): Boolean = notificationsEnabled
}
