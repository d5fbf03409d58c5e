/*
 * Static helpers over Firebase Analytics, all in the companion object and holding no state. Each
 * call gets the FirebaseAnalytics instance from the given Context. The helpers pack screen and
 * event fields into a Bundle under fixed keys, log it as a "trackEvent" or "screenView" event, and
 * set user properties such as login provider, user ID and device memory. They also fetch the app
 * instance ID asynchronously. trackEvent and trackView echo their inputs to Timber under a shared
 * tag for debugging.
 */
package com.selvoro.googletagmanager

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class GoogleTagManagerHelper {

    companion object {
        private const val EVENT_SCREEN_NAME = "screenName"
        private const val EVENT_CATEGORY = "eventCategory"
        private const val EVENT_ACTION = "eventAction"
        private const val EVENT_LABEL = "eventLabel"
        private const val EVENT_VALUE = "eventValue"
        private const val EVENT_EDITORIA_PATH = "editoria_path"

        private const val GTM_TRACKING_TAG = "GTM_Tracking"

        private const val EVENT_TYPE_TRACK_EVENT = "trackEvent"
        private const val EVENT_TYPE_SCREEN_VIEW = "screenView"

        private const val USER_CODE = "user_code"
        private const val USER_CODE_PROVIDER = "user_code_provider"

        private const val USER_PROPERTY_USER_PROVIDER = "userprovider"
        private const val USER_PROPERTY_USER_PROVIDER_VALUE_CADUN = "cadun"
        private const val USER_PROPERTY_USER_PROVIDER_VALUE_ANONYMOUS = "anonymous"
        private const val USER_PROPERTY_USER_ID = "userid"
        private const val USER_PROPERTY_AMBIENT = "ambient"
        private const val USER_PROPERTY_AMBIENT_VALUE = "app"
        private const val USER_PROPERTY_MEMORY = "memory"

        /**
         * Applied twice to convert bytes to megabytes: 1024 × 1024 = 1,048,576 bytes per unit.
         */
        private const val MEMORY_MULTIPLIER = 1024

        /**
         * All four fields go into one Bundle, which is logged under the fixed event name
         * "trackEvent"; the Timber lines run after the event is sent.
         */
        fun trackEvent(context: Context, screenName: String, eventCategory: String, eventAction: String, eventLabel: String) {
            val bundle = Bundle()
            bundle.putString(EVENT_SCREEN_NAME, screenName)
            bundle.putString(EVENT_CATEGORY, eventCategory)
            bundle.putString(EVENT_ACTION, eventAction)
            bundle.putString(EVENT_LABEL, eventLabel)
            getFirebaseAnalyticsInstance(context).logEvent(EVENT_TYPE_TRACK_EVENT, bundle)
            Timber.tag(GTM_TRACKING_TAG).d("ScreenName: %s", screenName)
            Timber.tag(GTM_TRACKING_TAG).d("EventCategory: %s", eventCategory)
            Timber.tag(GTM_TRACKING_TAG).d("EventAction: %s", eventAction)
            Timber.tag(GTM_TRACKING_TAG).d("EventLabel: %s", eventLabel)
        }

        /**
         * Copies the user code and its provider out of params into user properties before logging
         * the event. When params is null or lacks a key, the property is set to null, which
         * Firebase treats as removing it. The event is then logged with params as given, including
         * null.
         */
        fun logEvent(context: Context, eventName: String, params: Bundle? = null) {
            // Calls FirebaseAnalytics.getInstance directly instead of going through
            // getFirebaseAnalyticsInstance.
            val instance = FirebaseAnalytics.getInstance(context)
            instance.setUserProperty(USER_CODE, params?.getString(USER_CODE))
            instance.setUserProperty(USER_CODE_PROVIDER, params?.getString(USER_CODE_PROVIDER))
            instance.logEvent(eventName, params)
        }

        /**
         * Sends the screen name and editoria path as a single "screenView" event.
         */
        fun trackView(context: Context, screenName: String, editoriaPath: String) {
            val bundle = Bundle()
            bundle.putString(EVENT_SCREEN_NAME, screenName)
            bundle.putString(EVENT_EDITORIA_PATH, editoriaPath)
            getFirebaseAnalyticsInstance(context).logEvent(EVENT_TYPE_SCREEN_VIEW, bundle)
            Timber.tag(GTM_TRACKING_TAG).d("ScreenName: $screenName")
        }

        /**
         * Sets the provider property to one of two fixed values depending on isLogged, then sets
         * the user ID, the fixed "app" ambient value and the device memory in megabytes, converted
         * to text.
         */
        fun setUserProperties(context: Context, userId: String, isLogged: Boolean) {
            val analytics = getFirebaseAnalyticsInstance(context)
            if (isLogged) {
                analytics.setUserProperty(USER_PROPERTY_USER_PROVIDER,
                        USER_PROPERTY_USER_PROVIDER_VALUE_CADUN)
            } else {
                analytics.setUserProperty(USER_PROPERTY_USER_PROVIDER,
                        USER_PROPERTY_USER_PROVIDER_VALUE_ANONYMOUS)
            }
            analytics.setUserProperty(USER_PROPERTY_USER_ID, userId)
            analytics.setUserProperty(USER_PROPERTY_AMBIENT,
                    USER_PROPERTY_AMBIENT_VALUE)
            // For example, a device reporting 4,294,967,296 bytes is stored as "4096".
            analytics.setUserProperty(USER_PROPERTY_MEMORY,
                    getDeviceTotalMemory(context).toString())
        }

        /**
         * onSuccess runs asynchronously, only when the Firebase task succeeds; on failure nothing
         * is called.
         */
        fun getAppInstanceId(context: Context, onSuccess: (String) -> Unit) {
            FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener { onSuccess(it) }
        }

        // Total device memory in megabytes
        @VisibleForTesting
        internal fun getDeviceTotalMemory(context: Context): Long {
            val memInfo = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memInfo)
            // Long division truncates, so 3,500,000,000 bytes gives 3337 rather than 3337.9.
            return memInfo.totalMem / (MEMORY_MULTIPLIER * MEMORY_MULTIPLIER)
        }

        @VisibleForTesting
        internal fun getFirebaseAnalyticsInstance(context: Context): FirebaseAnalytics {
            return FirebaseAnalytics.getInstance(context)
        }
    }
}
