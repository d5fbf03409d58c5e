package com.selvoro.video.player.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal class DefaultDispatcherProvider: DispatcherProvider {
    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
    /**
     * The default dispatcher here is the main-thread one, not Dispatchers.Default, so work on it
     * runs on the UI thread.
     */
    override val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main
}
