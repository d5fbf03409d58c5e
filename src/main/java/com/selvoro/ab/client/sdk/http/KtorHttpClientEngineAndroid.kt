package com.selvoro.ab.client.sdk.http

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android

/**
 * Android engine factory; each call builds a new engine.
 */
fun defaultPlatformEngine(): HttpClientEngine {
    return Android.create()
}
