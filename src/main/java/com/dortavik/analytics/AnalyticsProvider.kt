/*
 * A single shared entry point that sends screen views, events, screen times and user properties to
 * one of two providers, Firebase or Horizon, with each method choosing which one. init must run
 * first: it applies the Horizon client tenant and environment settings, then builds both
 * providers. Before init, every call passes through a null-safe call and does nothing.
 */
package com.dortavik.analytics

import android.content.Context
import com.selvoro.horizonclient.HorizonClient
import com.dortavik.analytics.core.exception.AnalyticsGtmInitializationException
import com.dortavik.analytics.core.tracker.HorizonSchema
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker
import com.dortavik.analytics.firebase.FirebaseProvider
import com.dortavik.analytics.horizon.HorizonProvider
import com.dortavik.analytics.horizon.event.EventTag
import com.dortavik.analytics.model.HorizonSettings

object AnalyticsProvider {

    /**
     * Both providers stay null until init runs, and each call to init replaces them.
     */
    internal var firebaseProvider: FirebaseProvider? = null
    internal var horizonProvider: HorizonProvider? = null

    fun init(context: Context, showLog: Boolean = false, horizonSettings: HorizonSettings) {

        HorizonClient.useSettings(
            context = context, tenant = horizonSettings.tenant, environment = horizonSettings.environment
        )
        firebaseProvider = FirebaseProvider(context, showLog)
        horizonProvider = HorizonProvider(context, showLog)
    }

    /**
     * Both screen-time overloads go to Horizon; ScreenTimeTracker passes milliseconds measured
     * with elapsedRealtime.
     */
    fun trackScreenTime(abstractScreenTracker: AbstractScreenTracker, screenVisibilityTime: Long) {
        horizonProvider?.trackScreenTime(abstractScreenTracker, screenVisibilityTime)
    }

    fun trackScreenTime(screenName: String, screenVisibilityTime: Long) {
        horizonProvider?.trackScreenTime(
            screenName, screenVisibilityTime
        )
    }

    fun trackEvent(screenName: String, category: String, action: String, label: String) {
        firebaseProvider?.trackEvent(screenName, category, action, label)
    }

    /**
     * Before init, the null-safe call skips the work without throwing, so the declared exception
     * can only come from FirebaseProvider.
     */
    @Throws(AnalyticsGtmInitializationException::class)
    fun setUserProperties(
        userId: String,
        isLogged: Boolean,
        customProperties: HashMap<String, String>?
    ) {
        firebaseProvider?.setUserProperties(
            userId = userId, isLogged = isLogged, customProperties = customProperties
        )
    }

    /**
     * A String screen name goes to Firebase here, while the AbstractScreenTracker overload and
     * trackViewHorizon send views to Horizon.
     */
    fun trackView(screenName: String, pathEditoria: String? = null, pathOrigin: String? = null) {
        firebaseProvider?.trackView(
            screenName = screenName, pathEditoria = pathEditoria, pathOrigin = pathOrigin
        )
    }

    fun trackView(screenName: AbstractScreenTracker) {
        horizonProvider?.trackView(screenName)
    }

    /**
     * Content type and category default to empty strings rather than null.
     */
    fun trackViewHorizon(
        screenName: String, contentType: String = "", contentCategory: String = ""
    ) {
        horizonProvider?.trackView(
            screenName = screenName, contentCategory = contentCategory, contentType = contentType
        )
    }

    /**
     * The spread operator passes each EventTag on as a separate vararg element.
     */
    fun trackEventHorizon(screenName: String, vararg property: EventTag) {
        horizonProvider?.trackEvent(screenName, *property)
    }

    fun trackSchemaHorizon(schema: HorizonSchema) {
        horizonProvider?.trackSchemaHorizon(schema)
    }
}
