/*
 * Holds a mutable, nullable pair of an id and a notification; it starts out as null.
 */
package com.selvoro.video.player.internal

import android.app.Notification

internal class NotificationHolder {

    var value: Pair<Int, Notification>? = null
}
