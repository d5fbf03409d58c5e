/*
 * Reports the device's connection as offline, ethernet, wifi, 2g, 3g, 4g or unknown. The public
 * networkType first calls isConnected, then takes the type from the active network's transport
 * capabilities. When the transport is neither ethernet nor wifi, it falls back to the telephony
 * network type. The connectivity manager is looked up once and cached lazily.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

internal class NetworkTypeProvider(private val context: Context) {

    /**
     * These are telephony network type codes that getTelephonyNetworkType checks. A code that is
     * in neither list and is not LTE is reported as unknown.
     */
    private val twoGNetworkTypes = listOf(1, 2, 4, 7, 11)
    private val threeGNetworkTypes = listOf(3, 5, 6, 8, 9, 10, 12, 14, 15)

    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @Suppress("DEPRECATION")
    private fun getConnectivityNetworkType() : String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return NETWORK_TYPE_UNKNOWN

        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        val networkType = when {
            activeNetworkInfo?.type == ConnectivityManager.TYPE_ETHERNET -> {
                NETWORK_TYPE_ETHERNET
            }
            activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI -> {
                NETWORK_TYPE_WIFI
            }
            else -> {
                // Anything other than ethernet or wifi, including missing active network info,
                // falls through to the telephony check.
                getTelephonyNetworkType()
            }
        }

        return networkType ?: NETWORK_TYPE_UNKNOWN
    }

    @JvmName("connectivityManagerOrNull")
    private fun getConnectivityManager() : ConnectivityManager? {
        return connectivityManager
    }


    @Suppress("DEPRECATION")
    private fun getTelephonyNetworkType() : String? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // Without a TelephonyManager this block is skipped and unknown is returned below.
        telephonyManager?.run {
            return when {
                twoGNetworkTypes.contains(networkType) -> "2g"
                threeGNetworkTypes.contains(networkType) -> "3g"
                TelephonyManager.NETWORK_TYPE_LTE == networkType -> "4g"
                else -> NETWORK_TYPE_UNKNOWN
            }
        }

       return NETWORK_TYPE_UNKNOWN
    }

    private fun resolveNetworkType(): String {
        return when {
            supportsNetworkCapabilities() -> getNetworkCapabilitiesType()
            else -> getConnectivityNetworkType()
        }
    }

    // Network capabilities are always used to resolve the network type
    private fun supportsNetworkCapabilities() = true

    private fun getNetworkCapabilitiesType(): String {
    val activeNetwork = getConnectivityManager()?.getNetworkCapabilities(
        getConnectivityManager()?.activeNetwork
    )

    val networkType = when {
        // Missing capabilities yield null, which is reported as unknown below. Ethernet is checked
        // before wifi, so a network with both transports reports ethernet.
        activeNetwork == null -> null
        activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ?: false -> {
            NETWORK_TYPE_ETHERNET
        }
        activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false -> {
            NETWORK_TYPE_WIFI
        }
        else -> {
            getTelephonyNetworkType()
        }
    }
        return networkType ?: NETWORK_TYPE_UNKNOWN
    }

    /**
     * Returns null when the connectivity manager or its active network info is missing, and
     * offline when a network exists but is not connected. Otherwise it returns the resolved type,
     * for example wifi.
     */
    val networkType: String?
        get() = isConnected()?.let {if (it) resolveNetworkType() else NETWORK_TYPE_OFFLINE}

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean? {
        return getConnectivityManager()?.activeNetworkInfo?.isConnected
    }

    companion object {
        private const val NETWORK_TYPE_UNKNOWN = "unknown"
        private const val NETWORK_TYPE_ETHERNET = "ethernet"
        private const val NETWORK_TYPE_WIFI = "wifi"
        private const val NETWORK_TYPE_OFFLINE = "offline"
    }

}
