/*
 * Coroutine scope backed by one dedicated executor thread, so coroutines launched in it never run
 * in parallel with each other.
 */
package com.selvoro.video.player.internal

import java.util.concurrent.Executors

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

object SingleThreadScope : CoroutineScope {
    val instance get() = this

    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    override val coroutineContext: CoroutineContext
        get() = dispatcher
}
