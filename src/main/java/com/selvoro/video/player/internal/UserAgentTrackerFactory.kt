/*
 * Supplies GAService2 with its concrete parts: fresh event and exception builders, and a GaTracker
 * for each tracker UA. Each GaTracker shares gaSender, the screen, locale and user-agent helpers,
 * and SharedPreferencesHolder's preferences.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.util.LocaleWrapper

internal class UserAgentTrackerFactory(
    playerUA: String,
    private val gaSender: GaEventTracker,
    private val screenUtil: ScreenUtil,
    private val localeWrapper: LocaleWrapper,
    private val userAgentUtil: UserAgentProvider
) : GAService2(playerUA) {
    override fun flush() {
        // Flushing resends whatever events gaSender has stored.
        gaSender.resendStoredEvents()
    }

    override fun createEventBuilder(): EventParamsBuilder2 {
        return EventParamsBuilder2()
    }

    override fun createExceptionHitBuilder(): ExceptionHitBuilder {
        return ExceptionHitBuilder()
    }

    override fun createTracker(trackerUA: String): AnalyticsTracker {
        val sharedPreferences = SharedPreferencesHolder.preferences
        return GaTracker(
            trackerUA, screenUtil, localeWrapper, userAgentUtil, gaSender, sharedPreferences
        )
    }
}
