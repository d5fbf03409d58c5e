/*
 * Reads the signed-in user from GloboIDManager, converts it to GloboIdCompatibilityUser and passes
 * the outcome to the caller's callback as a Result. Both getUser and clear cast the stored context
 * to Activity, so this store works only when it is built with an Activity context.
 */
package com.selvoro.globoid.connect.compatibility.store

import android.app.Activity
import android.content.Context
import com.selvoro.globoid.connect.compatibility.store.model.GloboIdCompatibilityUser
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import com.selvoro.globoidsdk.GloboIDManager
import com.selvoro.globoidsdk.GloboLogoutCallback
import com.selvoro.globoidsdk.model.GloboUser
import timber.log.Timber

class MobileCompatibilityStoreImpl(
    private val context: Context,
    private val globoIDManager: GloboIDManager = GloboIDManager.getInstance()
) : CompatibilityStore {
    override fun getUser(callback: (Result<GloboIdCompatibilityUser>) -> Unit) {
        // If the context is not an Activity, the cast throws ClassCastException before the SDK is
        // called, and the callback is never invoked.
        globoIDManager.getLoggedGloboUser(context as Activity, object : GloboIDManager.UserCallback {
            override fun onCompleted(user: GloboUser?) {
                // A null user means nobody is signed in, not an error, so it becomes
                // NotAuthenticatedException instead of being wrapped.
                if (user != null) {
                    val globoUser = GloboIdCompatibilityUser(
                        id = user.globoID(),
                        name = user.name,
                        email = user.email,
                        gender = user.gender,
                        birthdate = user.birthdate,
                        photoURL = user.photoURL,
                        glbID = user.glbId
                    )

                    callback(Result.success(globoUser))
                } else {
                    callback(Result.failure(NotAuthenticatedException()))
                }
            }
            override fun onFailure(error: Exception) {
                // SDK errors are wrapped in GloboIDConnectException, which lets callers tell them
                // apart from the not-signed-in case.
                callback(Result.failure(GloboIDConnectException(error)))
            }
        })
    }

    override fun clear() {
        // Clearing logs the user out of the SDK. The result is only logged, so callers of clear
        // get no signal of success or failure.
        globoIDManager.logOut(context as Activity, object : GloboLogoutCallback {
            override fun onLoggedOut() {
                Timber.i("Successfully clear compatibility store")
            }

            override fun onFailure(error: Exception) {
                Timber.e(error, "Error on clear compatibility store: ")
            }
        })
    }
}
