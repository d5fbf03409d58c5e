/*
 * Sends analytics to Firebase Analytics. Screen views and track events are logged with string
 * parameters in a fresh Bundle. setUserProperties writes the login state, the user id, a fixed
 * ambient value, device memory in megabytes and any custom properties. The FirebaseAnalytics
 * instance is fetched once at construction, and every send goes through a null-safe call, so a
 * null instance turns each send into a no-op. When showLog is true, each sent value is also
 * written to the debug log.
 */
package com.dortavik.analytics.firebase

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.annotation.VisibleForTesting

import com.google.firebase.analytics.FirebaseAnalytics
import com.dortavik.analytics.core.Analytics
import com.dortavik.analytics.core.exception.AnalyticsGtmInitializationException

@VisibleForTesting
internal const val USER_PROPERTY_USER_ID = "userid"
const val USER_PROPERTY_USER_PROVIDER = "userprovider"
const val USER_PROPERTY_USER_PROVIDER_VALUE_CADUN = "cadun"
const val USER_PROPERTY_USER_PROVIDER_VALUE_ANONYMOUS = "anonymous"
private const val USER_PROPERTY_AMBIENT = "ambient"
private const val USER_PROPERTY_AMBIENT_VALUE = "app"
private const val USER_PROPERTY_MEMORY = "memory"
private const val EVENT_TYPE_SCREEN_VIEW = "screenView"
private const val EVENT_TYPE_TRACK_EVENT = "trackEvent"
private const val EVENT_SCREEN_NAME = "screenName"
private const val EVENT_CATEGORY = "eventCategory"
private const val EVENT_ACTION = "eventAction"
private const val EVENT_LABEL = "eventLabel"
private const val EVENT_PATH_EDITORIA = "editoria_path"
private const val EVENT_PATH_ORIGIN = "pathOrigin"
private const val ANALYTICS_GTM_TRACKING_TAG = "FirebaseProvider"
private const val MEMORY_MULTIPLIER = 1024

class FirebaseProvider constructor(
    private val context: Context,
    private val showLog: Boolean
) : Analytics {

    private var deviceTotalMemory: Long = 0
    /**
     * Fetched while the object is constructed; because it is a nullable var, it can be replaced,
     * and setting it to null stops all sends.
     */
    internal var firebaseInstance: FirebaseAnalytics? = getFirebaseInstance(context)

    /**
     * Sets user properties for logged (cadun) and anonymous users
     *
     * @param userId String
     * @param isLogged Boolean
     * @param customProperties HashMap<String, String>
     */
    @Throws(AnalyticsGtmInitializationException::class)
    fun setUserProperties(
        userId: String,
        isLogged: Boolean,
        customProperties: HashMap<String, String>?
    ) {
        var userIdResult = userId

        // Refreshes the memory field first, so the memory property sent below holds the current
        // reading rather than the initial zero.
        deviceTotalMemory(context)

        // Anonymous users get an empty user id whatever userId was passed in, so only logged users
        // send their id.
        val userProviderResult = if (isLogged) {
            USER_PROPERTY_USER_PROVIDER_VALUE_CADUN
        } else {
            userIdResult = ""
            USER_PROPERTY_USER_PROVIDER_VALUE_ANONYMOUS
        }

        firebaseInstance?.setUserProperty(USER_PROPERTY_USER_PROVIDER, userProviderResult)
        firebaseInstance?.setUserProperty(USER_PROPERTY_USER_ID, userIdResult)

        firebaseInstance?.setUserProperty(USER_PROPERTY_AMBIENT, USER_PROPERTY_AMBIENT_VALUE)

        firebaseInstance?.setUserProperty(
            USER_PROPERTY_MEMORY,
            deviceTotalMemory.toString()
        )

        // Custom properties are set last. If the map is null, the exception is thrown only after
        // the provider, id, ambient and memory properties have been sent. An empty map sends
        // nothing and throws nothing.
        customProperties?.forEach { (key, value) ->
            firebaseInstance?.setUserProperty(key, value)
        } ?: throw AnalyticsGtmInitializationException()
    }


    /**
     * Track event
     *
     * @param params Array<out Any>
     *   * - screenName: String
     *   * - eventCategory: String
     *   * - eventAction: String
     *   * - eventLabel: String
     */
    override fun trackEvent(vararg params: Any) {
        // Positions are fixed as screen name, category, action and label. Fewer than four
        // arguments throws ArrayIndexOutOfBoundsException, and extra ones are ignored.
        val screenName: Any = params[0]
        val eventCategory: Any = params[1]
        val eventAction: Any = params[2]
        val eventLabel: Any = params[3]

        val bundle = getFirebaseBundle()
        bundle.putString(EVENT_SCREEN_NAME, screenName.toString())
        bundle.putString(EVENT_CATEGORY, eventCategory.toString())
        bundle.putString(EVENT_ACTION, eventAction.toString())
        bundle.putString(EVENT_LABEL, eventLabel.toString())

        firebaseInstance?.logEvent(EVENT_TYPE_TRACK_EVENT, bundle)

        if (showLog) {
            Log.d(ANALYTICS_GTM_TRACKING_TAG, "ScreenName: $screenName")
            Log.d(ANALYTICS_GTM_TRACKING_TAG, "EventCategory: $eventCategory")
            Log.d(ANALYTICS_GTM_TRACKING_TAG, "EventAction: $eventAction")
            Log.d(ANALYTICS_GTM_TRACKING_TAG, "EventLabel: $eventLabel")
        }
    }

    /**
     * Track view
     *
     * @param screenName Any
     */
    override fun trackView(screenName: Any) {
        // Delegates with no path values, so only the screen name goes into the bundle.
        this.trackView(screenName, null, null)
    }

    fun trackView(screenName: Any, pathEditoria: String? = null, pathOrigin: String? = null) {
        val bundle = getFirebaseBundle()
        bundle.putString(EVENT_SCREEN_NAME, screenName.toString())

        // Path parameters are added only when they are non-null; an empty string is still sent.
        pathEditoria?.let { bundle.putString(EVENT_PATH_EDITORIA, it) }
        pathOrigin?.let { bundle.putString(EVENT_PATH_ORIGIN, it) }

        firebaseInstance?.logEvent(EVENT_TYPE_SCREEN_VIEW, bundle)

        if (showLog) {
            Log.d(ANALYTICS_GTM_TRACKING_TAG, "ScreenName: $screenName")
            pathEditoria?.let { Log.d(ANALYTICS_GTM_TRACKING_TAG, "editoria_path: $it") }
            pathOrigin?.let { Log.d(ANALYTICS_GTM_TRACKING_TAG, "pathOrigin: $it") }
        }
    }

    private fun deviceTotalMemory(context: Context) {
        val mi = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .run {
                this.getMemoryInfo(mi)
                // totalMem is in bytes, and dividing by 1024 twice gives whole megabytes with any
                // fraction dropped; for example, 4,294,967,296 bytes becomes 4096.
                deviceTotalMemory = mi.totalMem / (MEMORY_MULTIPLIER * MEMORY_MULTIPLIER)
            }
    }

    /**
     * Each tracking call gets a new, empty bundle from here.
     */
    @VisibleForTesting
    internal fun getFirebaseBundle(): Bundle {
        return Bundle()
    }

    @VisibleForTesting
    internal fun getFirebaseInstance(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }
}
