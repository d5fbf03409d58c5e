package com.selvoro.globoid.connect.operation

/**
 * A value kept in the state manager with the time it was stored; it expires after the given
 * number of minutes.
 */
internal open class CachedOperationData<T>(val data: T, private val expirationInMinutes: Int) {
    private val createdAt: Long = System.currentTimeMillis()

    val isExpired: Boolean
        get() = System.currentTimeMillis() - createdAt >= expirationInMinutes * MILLIS_PER_MINUTE

    private companion object {
        const val MILLIS_PER_MINUTE = 60_000L
    }
}
