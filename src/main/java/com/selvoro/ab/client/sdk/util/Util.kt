/*
 * Runs a suspending block and turns its result or any thrown Throwable into a GloboABResponse, so
 * callers get an Error value instead of an exception.
 */
package com.selvoro.ab.client.sdk.util

import com.selvoro.ab.client.sdk.model.GloboABResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> runSafe(block: suspend () -> T): GloboABResponse<T> {
    return withContext(Dispatchers.Unconfined) {
        try {
            GloboABResponse.Success(block())
        } catch (exception: Throwable) {
            // A missing exception message is replaced by a fixed text.
            GloboABResponse.Error(exception.message ?: "No message exception found")
        }
    }
}
