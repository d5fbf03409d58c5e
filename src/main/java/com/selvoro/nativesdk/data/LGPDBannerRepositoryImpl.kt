/*
 * Returns the banner response, either fetched from LGPDBannerService or rebuilt from JSON cached
 * in SharedPreferences. It passes networkBoundResource four lambdas. In order, they cache a
 * response with the current time, decide from the saved date whether to fetch, call the service,
 * and load the cached copy.
 */
package com.selvoro.nativesdk.data

import android.content.Context

import com.selvoro.nativesdk.core.base.BaseRepository
import com.selvoro.nativesdk.core.extension.DateExtension
import com.selvoro.nativesdk.data.entity.LGPDResponse
import com.selvoro.nativesdk.data.local.SharedPreferencesManager
import com.selvoro.nativesdk.data.remote.LGPDBannerService
import com.selvoro.nativesdk.domain.repository.LGPDBannerRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date

class LGPDBannerRepositoryImpl(
    private val context: Context,
    private val lgpdBannerService: LGPDBannerService
) : BaseRepository(), LGPDBannerRepository {

    override suspend fun callService(): LGPDResponse {
        return networkBoundResource(
            { response ->
                val stringData = Gson().toJson(response)
                SharedPreferencesManager.saveData(context, stringData)
                // This timestamp is what the second lambda compares with today.
                SharedPreferencesManager.saveDate(context, Date().time)
            },
            { response ->
                val savedDateInLong = SharedPreferencesManager.getDate(context)
                // When no date is saved, the code falls back to now, so the check counts as the
                // same day.
                val savedDate = savedDateInLong?.let { Date(it) } ?: Date()
                val dateIsSame = DateExtension.isSameDay(savedDate, Date())

                // On the same day, a fetch is requested only while no proceed-click date is
                // stored. If the save was yesterday, the result is true.
                if (dateIsSame) {
                    SharedPreferencesManager.getProceedClickDate(context) == null
                } else {
                    true
                }
            },
            {
                lgpdBannerService.getLgpdData()
            },
            {
                val data = SharedPreferencesManager.getData(context)
                GsonBuilder().create().fromJson(data, LGPDResponse::class.java)
            }
        )
    }
}
