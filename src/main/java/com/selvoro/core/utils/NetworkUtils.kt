package com.selvoro.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The kind of connection the device is on, for the analytics "connection_type": "wifi",
 * "mobile", "ethernet", "other" or "offline".
 */
object NetworkUtils {

    fun getConnectivityStatus(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return OFFLINE
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return OFFLINE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    private const val OFFLINE = "offline"
}
