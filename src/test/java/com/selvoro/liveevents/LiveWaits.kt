package com.selvoro.liveevents

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds (the live tests' wait), failing after 40 s. */
internal fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 40_000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}
