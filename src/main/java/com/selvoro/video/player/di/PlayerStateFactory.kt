/*
 * Creates a NotificationHolder; the graph uses this as a lazy initializer, so only one is
 * produced.
 */
package com.selvoro.video.player.di

import com.selvoro.video.player.internal.NotificationHolder

internal object PlayerStateFactory : () -> NotificationHolder {
    override fun invoke() = NotificationHolder()
}
