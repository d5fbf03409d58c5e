package com.selvoro.globoid.connect.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Thread on which an operation runs and calls back.
 */
enum class GloboIdConnectThread(val coroutineScope: CoroutineScope) {
    MAIN(CoroutineScope(Dispatchers.Main)),
    IO(CoroutineScope(Dispatchers.IO))
}
