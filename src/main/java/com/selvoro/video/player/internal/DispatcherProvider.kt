/*
 * Exposes two CoroutineDispatcher values, one for IO work and one for default work.
 */
package com.selvoro.video.player.internal

import kotlinx.coroutines.CoroutineDispatcher

internal interface DispatcherProvider {

    val ioDispatcher: CoroutineDispatcher

    val defaultDispatcher: CoroutineDispatcher
}
