package com.selvoro.ab.client.sdk.http

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

/**
 * Android side of the expected factory; each call builds a new engine.
 */
actual fun defaultPlatformEngine(): HttpClientEngine {
    return Android.create()
}
