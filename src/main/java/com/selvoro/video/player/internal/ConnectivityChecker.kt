/*
 * Reports whether the active network advertises internet capability. The ConnectivityManager is
 * fetched lazily once. A missing service, no active network or absent capabilities all yield
 * false. Every isOnline read queries the current network again.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal class ConnectivityChecker(val context: Context) {
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    private val hasInternetCapability: Boolean
        get() = connectivityManager
            ?.let { cm -> cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: false

    val isOnline: Boolean
        get() = hasInternetCapability
}
