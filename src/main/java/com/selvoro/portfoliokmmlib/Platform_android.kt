/*
 * Android entry points that return the platform description and a Ktor HTTP client.
 */
package com.selvoro.portfoliokmmlib

import io.ktor.client.HttpClient

fun getPlatform(): Platform = AndroidPlatform()
fun getHttpClient(): HttpClient = AndroidHttpClient().client
