/*
 * Wraps three multicontent analytics events in Horizon schema objects: load, element clicks and
 * view time. Each one is passed directly to AnalyticsProvider.trackSchemaHorizon. Every metric
 * arrives as a String, including counts and timestamps.
 */
package com.selvoro.googletagmanager

import android.os.Build
import com.selvoro.googletagmanager.horizon.ElementClicksMultiContent
import com.selvoro.googletagmanager.horizon.LoadMultiContent
import com.selvoro.googletagmanager.horizon.ViewSchemaMultiContent
import com.dortavik.analytics.AnalyticsProvider

class HorizonMulticontentTagHelper {

    fun trackLoadMulticontent(url: String, multicontentId: String, chunkTotal: String, contentType: String, hasTopPhoto: String) {
        // The device model from Build.MODEL is inserted between contentType and hasTopPhoto;
        // callers do not supply it.
        AnalyticsProvider.trackSchemaHorizon(
                LoadMultiContent(url, multicontentId, chunkTotal, contentType, Build.MODEL, hasTopPhoto)
        )
    }

    fun trackElementClicksMulticontent(url: String, chunkType: String, clickCount: String, clickLabel: String, clickedTimeStamps: String) {
        AnalyticsProvider.trackSchemaHorizon(
                ElementClicksMultiContent(url, chunkType, clickCount, clickLabel, clickedTimeStamps)
        )
    }

    fun trackViewMulticontent(url:String, timeOnMultiContent:String) {
        AnalyticsProvider.trackSchemaHorizon(ViewSchemaMultiContent(url, timeOnMultiContent))
    }
}
