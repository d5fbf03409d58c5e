/*
 * Reads the Google Analytics client ID from a tracker built for the fixed product ID.
 */
package com.selvoro.googletagmanager

import com.google.android.gms.analytics.GoogleAnalytics

class GoogleAnalyticsHelper(private val googleAnalytics: GoogleAnalytics) {

    fun getClientId(): String {
        // Creates a new tracker on each call, then reads the field stored under CLIENT_ID_KEY.
        return googleAnalytics.newTracker(getProductUA()).get(CLIENT_ID_KEY)
    }

    fun getProductUA(): String {
        return "UA-000000-0"
    }

    companion object {
        private const val CLIENT_ID_KEY = "&cid"
    }
}
