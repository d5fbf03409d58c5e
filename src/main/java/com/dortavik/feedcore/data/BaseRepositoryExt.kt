package com.dortavik.feedcore.data

import com.selvoro.architecture.BaseRepository

/**
 * The network step of the feed repositories: runs [fetch] when [shouldFetch] allows it. A failed
 * call (any exception) gives null, which the repositories turn into their own error.
 */
internal suspend fun <T> BaseRepository.networkBoundResource(
    shouldFetch: () -> Boolean = { true },
    fetch: suspend () -> T
): T? {
    if (!shouldFetch()) return null
    return try {
        fetch()
    } catch (e: Exception) {
        null
    }
}

/**
 * Maps a fetched value; null stays null.
 */
internal inline fun <T, R> BaseRepository.transform(value: T?, mapper: (T) -> R): R? = value?.let(mapper)
