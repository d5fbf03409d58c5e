/*
 * Prepares an event map and hands it to gaSender: track drops entries with empty values, removes
 * "&" from keys, adds a client id unless "cid" is already present, then appends fixed tracker
 * fields. The client id is a random UUID stored in SharedPreferences under GA_CLIENT_ID and reused
 * afterwards.
 */
package com.selvoro.video.player.internal

import android.content.SharedPreferences

import com.selvoro.video.player.plugin.container.ga.GASchema.GATrackerParamIds
import com.selvoro.video.player.util.LocaleWrapper

import java.util.UUID

@Suppress("TooManyFunctions")
internal class GaTracker(
    override val name: String,
    private val screenUtil: ScreenUtil,
    private val localeWrapper: LocaleWrapper,
    private val userAgentUtil: UserAgentProvider,
    private val gaSender: GaEventTracker,
    private val sharedPreferences: SharedPreferences
) : AnalyticsTracker {

    /**
     * A new UUID is created on every call but is written only when nothing is stored yet, so the
     * first saved id is returned from then on.
     */
    private fun generateClientId(): String {
        val clientId = UUID.randomUUID().toString()
        with(sharedPreferences) {
            if (!contains(GA_CLIENT_ID)) {
                edit().putString(GA_CLIENT_ID, clientId).apply()
            }
            return getString(GA_CLIENT_ID, clientId) ?: clientId
        }
    }

    private fun addClientId(eventData: Map<String, String>): Map<String, String> {
        return if (eventData.keys.contains(CLIENT_ID)) {
            eventData
        } else {
            eventData + (CLIENT_ID to generateClientId())
        }
    }

    /**
     * Map plus applies the right-hand entries last, so these fields override caller keys with the
     * same id; they are added after removeEmptyValues, so an empty user agent or language still
     * goes out.
     */
    private fun addTrackerParams(eventData: Map<String, String>) =
        eventData + mapOf(
            GATrackerParamIds.TRACK_ID.id to name,
            GATrackerParamIds.API_VERSION.id to "1",
            GATrackerParamIds.USER_AGENT.id to userAgentUtil.userAgent,
            GATrackerParamIds.SCREEN_RESOLUTION.id to screenUtil.getScreenResolution(),
            GATrackerParamIds.USER_LANGUAGE.id to localeWrapper.defaultDisplayLanguage()
        )

    private fun removeEmptyValues(eventData: Map<String, String>) =
        eventData.filterValues { it.isNotEmpty() }

    /**
     * If two keys become equal once "&" is removed, mapKeys keeps the value of the later entry.
     */
    private fun stripAmpersands(eventData: Map<String, String>) =
        eventData.mapKeys { (key, _) -> key.replace("&", "") }

    override fun track(eventData: Map<String, String>) {
        val analyticsData = removeEmptyValues(eventData)
        val sanitizeData = stripAmpersands(analyticsData)
        val finalData = addClientId(sanitizeData)
        val finalDataWithParams = addTrackerParams(finalData)
        gaSender.trackEvent(finalDataWithParams)
    }

    internal companion object {
        const val GA_CLIENT_ID = "GA_CLIENT_ID"
        const val CLIENT_ID = "cid"
    }
}
