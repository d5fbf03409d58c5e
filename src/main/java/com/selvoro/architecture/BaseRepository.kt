package com.selvoro.architecture

import com.selvoro.architecture.exception.NativeSDKException

/**
 * Base of the data repositories.
 */
abstract class BaseRepository {

    /**
     * Runs the remote call when [shouldFetch] allows it and returns what it answered; a call that
     * is not allowed fails with NativeSDKException.
     */
    protected suspend fun <T> networkBoundResource(
        shouldFetch: () -> Boolean = { true },
        fetch: suspend () -> T
    ): T {
        if (!shouldFetch()) throw NativeSDKException("Remote call not allowed")
        return fetch()
    }

    /**
     * Maps a remote answer to its domain form.
     */
    protected fun <T, R> transform(data: T, map: (T) -> R): R = map(data)
}
