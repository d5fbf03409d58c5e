/*
 * Builds Bundles of analytics parameters and hands them to GoogleTagManagerHelper under fixed
 * event names. onScreenView fills user, device and connection details from the injected
 * UserInfoManager before adding the screen fields. onPollInteraction and onTrackView pass their
 * arguments through with no user data.
 */
package com.selvoro.core.tracking

import android.content.Context
import android.os.Bundle

import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.utils.NetworkUtils
import com.selvoro.googletagmanager.GoogleTagManagerHelper

import org.koin.core.KoinComponent
import org.koin.core.inject

class GoogleTracking(
    private val context: Context
) : KoinComponent {
    /**
     * Resolved lazily through Koin, so a UserInfoManager binding must exist before the first
     * screen view.
     */
    private val userInfo: UserInfoManager by inject()

    fun onScreenView(
        screenName: String,
        screenType: String,
        onBundle: (Bundle) -> Unit = {}
    ) {
        val bundle = Bundle().apply {
            putString("dark_mode", userInfo.isDarkMode().toString())
            putString("consumption_environment", "app")
            putString("user_code_provider_hit", userInfo.isLoggedString())
            putString("user_code_provider", userInfo.isLoggedString())
            // The user code falls back to the anonymous id when no user id is present; the _hit
            // and plain keys always get the same value.
            putString("user_code_hit", userInfo.getUserId() ?: userInfo.getAnonymousHorizonId())
            putString("user_code", userInfo.getUserId() ?: userInfo.getAnonymousHorizonId())
            putString("connection_type", NetworkUtils.getConnectivityStatus(context))
            putString("device_id", userInfo.getAdid())
            putString("screen_name", screenName)
            putString("screen_type", screenType)
        }

        // Runs after the defaults are set, so the callback can add keys or overwrite any of them
        // before the event is logged.
        onBundle(bundle)

        GoogleTagManagerHelper.logEvent(context, "screen_view", bundle)
    }

    fun onPollInteraction(
        eventCategory: String,
        eventAction: String,
        eventLabel: String,
    ) {
        val bundle = Bundle().apply {
            putString("eventCategory", eventCategory)
            putString("eventAction", eventAction)
            putString("eventLabel", eventLabel)
        }

        GoogleTagManagerHelper.logEvent(context, "custom_interaction", bundle)
    }

    fun onTrackView(
        screenName: String,
        editoriaPath: String = ""
    ) {
        GoogleTagManagerHelper.trackView(context, screenName, editoriaPath)
    }
}
