// Stand-in for the Permutive Android SDK (com.permutive.android:core, google-ads), not served here:
// only the members this project calls. Nothing leaves the device: identities and events are kept
// in memory and the audience cohorts stay empty.
package com.permutive.android

class PageTracker internal constructor(
    private val permutive: Permutive,
    val properties: EventProperties?,
    val title: String?,
    val url: android.net.Uri?,
    val referrer: android.net.Uri?,
) {
    var isClosed = false
        private set

    fun track(event: String, eventProperties: EventProperties? = null) {
        if (!isClosed) permutive.record(event, eventProperties)
    }

    fun close() {
        isClosed = true
    }
}
