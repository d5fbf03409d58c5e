/*
 * Supplies the Android platform, building a new AndroidPlatform on each call.
 */
package com.selvoro.ab.client.sdk.http

fun getPlatform(): Platform {
    return AndroidPlatform()
}
