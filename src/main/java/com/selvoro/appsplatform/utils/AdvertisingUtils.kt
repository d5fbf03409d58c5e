/*
 * Fetches the device advertising ID off the main thread, then either forwards it to HorizonClient
 * or returns it as text; every exception is swallowed.
 */
package com.selvoro.appsplatform.utils

import android.content.Context
import com.selvoro.horizonclient.HorizonClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdvertisingUtils {

    suspend fun setAdvertisingInfoToHorizon(context: Context) {
        val advertisingIdInfo = try {
            withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }
        } catch (e: Exception) {
            // If the lookup fails, the Horizon client is left unchanged.
            return
        }

        try {
            if (!advertisingIdInfo.id.isNullOrEmpty()) {
                HorizonClient.get(context).setAdvertisingId(context, advertisingIdInfo.id!!)
            } else {
                // A null or empty ID clears the ID held by the client.
                HorizonClient.get(context).removeAdvertisingId(context)
            }

        } catch (e: Exception) {

        }
    }

    suspend fun getAdId(context: Context): String {
        val advertisingIdInfo = try {
            withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }
        } catch (e: Exception) {
            // Failure yields the literal text "null", not a Kotlin null, so callers must compare
            // strings.
            return "null"
        }

        return try {
            // A null id also becomes "null" here, matching the failure result.
            advertisingIdInfo.id.toString()
        } catch (e: Exception) {
            "null"
        }
    }
}
