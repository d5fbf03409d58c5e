/*
 * Reports the active network's transport as a ConnectionType. It falls back to NONE when the
 * connectivity service, the active network or its capabilities are unavailable.
 */
package com.dortavik.multicontent.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

fun getConnectionType(context: Context): ConnectionType {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val network = connectivityManager?.activeNetwork ?: return ConnectionType.NONE
    val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return ConnectionType.NONE
    // Wi-Fi is checked first, so a network with both transports reports WIFI; other transports,
    // such as Ethernet, give NONE.
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
        else -> ConnectionType.NONE
    }
}
