package com.selvoro.ab.client.sdk.http

/**
 * Returns a new AndroidPlatform on every call; nothing is cached.
 */
actual fun getPlatform(): Platform {
    return AndroidPlatform()
}
