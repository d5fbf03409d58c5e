/*
 * Milliseconds since boot as given by SystemClock.uptimeMillis, which excludes deep sleep and is
 * not wall-clock time.
 */
package com.selvoro.video.player.internal

import android.os.SystemClock

internal fun andySystemClock(): Long = SystemClock.uptimeMillis()
