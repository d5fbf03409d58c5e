package com.selvoro.video.player.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal class DefaultDispatcherProvider: DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    private val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
    /**
     * "default" here is the main-thread dispatcher, not Dispatchers.Default, so work on it runs on
     * the UI thread.
     */
    override val default: MainCoroutineDispatcher = Dispatchers.Main
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
}
