// Stand-in for Airship (com.urbanairship.android:urbanairship-core, -fcm), not served here: only the
// members this project calls. No service is reached: the push token, the messages received and the
// user's notification switch are kept on the shared instance.
package com.urbanairship

import com.urbanairship.push.PushManager

class UAirship private constructor() {
    val pushManager = PushManager()

    companion object {
        private val instance = UAirship()

        @JvmStatic
        fun shared(): UAirship = instance
    }
}
