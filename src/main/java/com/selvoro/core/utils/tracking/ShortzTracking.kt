/*
 * Supplies short-video analytics. onScreenView assembles a PlayerGAMetrics from the current user's
 * identifiers and session. sendEvent forwards a UIEvent's category, action and label, together
 * with a screen name, to the generic analytics sender.
 */
package com.selvoro.core.utils.tracking

import com.selvoro.baseviews.AnalyticsGeneric
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.utils.constants.AnalyticsConstants
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics
import org.koin.core.KoinComponent
import org.koin.core.inject

class ShortzTracking : KoinComponent {
    /**
     * Koin resolves both dependencies lazily on first access, so a missing definition fails when a
     * method is first called.
     */
    private val userInfo: UserInfoManager by inject()
    private val analytics: AnalyticsGeneric by inject()

    fun onScreenView(): PlayerGAMetrics {
        return PlayerGAMetrics(
            userInfo.applicationId,
            "API_SECRET_PLACEHOLDER",
            "FIREBASE_APP_ID_PLACEHOLDER",
            userInfo.userId ?: "",
            hashMapOf(
                AnalyticsConstants.SESSION_ID to userInfo.sessionId,
                AnalyticsConstants.ANALYTICS_ENVIRONMENT to "app"
            ),
            hashMapOf(
                AnalyticsConstants.USER_CODE to (userInfo.userId ?: ""),
                AnalyticsConstants.USER_CODE_HIT to (userInfo.userId ?: ""),
                AnalyticsConstants.USER_CODE_PROVIDER to userInfo.isLoggedString(),
                AnalyticsConstants.USER_CODE_PROVIDER_HIT to userInfo.isLoggedString()
            )
        )
    }

    fun sendEvent(screenName: String, event: UIEvent) {
        analytics.sendGenericEvent(
            category = event.category,
            action = event.action,
            label = event.label,
            screenName = screenName,
        )
    }
}
