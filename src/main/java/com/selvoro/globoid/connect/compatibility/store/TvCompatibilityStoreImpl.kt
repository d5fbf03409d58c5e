/*
 * Rebuilds a user from two values kept in private SharedPreferences: glbid decides whether anyone
 * is signed in, and email is optional. getUser reads the values and calls the callback
 * synchronously before it returns. clear removes both keys with apply, which commits the change in
 * the background.
 */
package com.selvoro.globoid.connect.compatibility.store

import android.content.Context
import com.selvoro.globoid.connect.compatibility.store.model.GloboIdCompatibilityUser
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import java.util.Date

class TvCompatibilityStoreImpl(
    private val context: Context
) : CompatibilityStore {
    companion object {
        const val SHARED_PREFERENCES_KEY = "com.selvoro.sdkandroidtv.sdk.AppID"
        const val EMAIL_KEY = "email"
        const val GLBID_KEY = "glbid"
    }

    private fun getSharedPreferences() =
        context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)

    override fun getUser(callback: (Result<GloboIdCompatibilityUser>) -> Unit) {
        with(getSharedPreferences()) {
            val glbid = getString(GLBID_KEY, null)
            // Only glbid is required. A missing email becomes an empty string, not a failure.
            if (glbid != null) {
                val email = getString(EMAIL_KEY, null) ?: ""
                // No birthdate is stored, so this field gets the current time.
                val incorrectDate = Date()
                // The arguments are positional: id, name, email, gender, birthdate, photoURL and
                // glbID. Only email and glbID come from stored data.
                callback(
                    Result.success(
                        GloboIdCompatibilityUser(
                            "",
                            "",
                            email,
                            "",
                            incorrectDate,
                            "",
                            glbid
                        )
                    )
                )
            } else {
                callback(Result.failure(NotAuthenticatedException()))
            }
        }
    }

    override fun clear() {
        getSharedPreferences().edit()
            ?.remove(GLBID_KEY)
            ?.remove(EMAIL_KEY)
            ?.apply()
    }
}
