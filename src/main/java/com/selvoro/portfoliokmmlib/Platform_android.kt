package com.selvoro.portfoliokmmlib

import io.ktor.client.HttpClient

actual fun getPlatform(): Platform = AndroidPlatform()
/**
 * Constructs a new AndroidHttpClient on every call and returns its client.
 */
actual fun getHttpClient(): HttpClient = AndroidHttpClient().client
