package com.selvoro.nativesdk.core.base

/**
 * Base of the banner's repositories: a value kept on the device and refreshed from the network.
 */
abstract class BaseRepository {

    /**
     * Returns the kept value unless [shouldFetch] asks for a new one (or nothing is kept); a new
     * value comes from [makeApiCall] and is kept through [saveCallResult] before it is returned.
     */
    protected suspend fun <T> networkBoundResource(
        saveCallResult: (T) -> Unit,
        shouldFetch: (T?) -> Boolean,
        makeApiCall: suspend () -> T,
        loadFromDb: () -> T?
    ): T {
        val kept = loadFromDb()
        if (kept != null && !shouldFetch(kept)) return kept
        val response = makeApiCall()
        saveCallResult(response)
        return response
    }
}
