// Stand-in for the Permutive Android SDK (com.permutive.android:core, google-ads), not served here:
// only the members this project calls. Nothing leaves the device: identities and events are kept
// in memory and the audience cohorts stay empty.
package com.permutive.android

import android.content.Context
import android.net.Uri
import java.util.UUID

class Permutive(context: Context, val workspaceId: UUID, val apiKey: UUID) {
    private val userId = UUID.randomUUID().toString()
    var isDeveloperMode = false
        private set
    var identities: List<Alias> = emptyList()
        private set
    /** Every event tracked, in order: name and properties. */
    val events = mutableListOf<Pair<String, EventProperties?>>()

    fun setDeveloperMode(enabled: Boolean) {
        isDeveloperMode = enabled
    }

    fun setIdentity(aliases: List<Alias>) {
        identities = aliases.toList()
    }

    fun trackPage(properties: EventProperties? = null, title: String? = null, url: Uri? = null, referrer: Uri? = null): PageTracker {
        record("Pageview", properties)
        return PageTracker(this, properties, title, url, referrer)
    }

    internal fun record(event: String, properties: EventProperties?) {
        synchronized(events) { events.add(event to properties) }
    }

    val currentSegments: List<Int> get() = emptyList()
    val currentCohorts: List<String> get() = emptyList()
    fun currentUserId(): String = userId
}
