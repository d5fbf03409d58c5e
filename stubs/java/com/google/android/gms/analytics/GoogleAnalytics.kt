// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not served
// here: only the members this project calls. A tracker keeps its fields in memory; its client id
// ("&cid") is made once per device and kept in the app's preferences. Nothing is sent.
package com.google.android.gms.analytics

import android.content.Context
import java.util.UUID

class GoogleAnalytics private constructor(private val context: Context) {

    fun newTracker(trackingId: String): Tracker {
        val prefs = context.getSharedPreferences("google_analytics_standin", Context.MODE_PRIVATE)
        val clientId = prefs.getString("cid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("cid", it).apply()
        }
        return Tracker(mutableMapOf("&tid" to trackingId, "&cid" to clientId))
    }

    class Tracker internal constructor(private val fields: MutableMap<String, String>) {
        fun get(key: String): String = fields[key].orEmpty()
        fun set(key: String, value: String) {
            fields[key] = value
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = GoogleAnalytics(context.applicationContext)
    }
}
