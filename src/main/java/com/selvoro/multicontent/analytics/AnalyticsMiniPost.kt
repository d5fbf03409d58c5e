/*
 * Builds analytics events for mini-post items and passes them to the inherited sendEventHorizon,
 * with the screen name taken from getScreenName on the item URL. Both methods share one category
 * and label pattern and differ only in the action; chunkPosition is sent as text, or null when
 * absent.
 */
package com.selvoro.multicontent.analytics

import android.content.Context

import com.selvoro.core.tracking.AnalyticsBase

internal class AnalyticsMiniPost(context: Context) : AnalyticsBase(context) {
    private val EVENT_CATEGORY = "mini-post"
    private val EVENT_ACTION_VIEW = "view"
    private val EVENT_ACTION_CLICK = "click"
    /**
     * Filled as origin, url, titulo: for example isEditorial true, url "u", titulo "t" gives
     * "editorial | u | t".
     */
    private val EVENT_LABEL = "%s | %s | %s"

    fun sendViewEvent(url: String, titulo: String, isEditorial: Boolean, chunkPosition: Int?, editoriaChunk: String) {
        val label = if (isEditorial) String.format(EVENT_LABEL, "editorial", url, titulo) else String.format(EVENT_LABEL, "automatico", url, titulo)
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_VIEW, label, chunkPosition?.toString(), editoriaChunk)
    }

    /**
     * String.format writes a null url into the label as the text "null".
     */
    fun sendClickEvent(url: String?, titulo: String, isEditorial: Boolean, chunkPosition: Int?, editoriaChunk: String) {
        val label = if (isEditorial) String.format(EVENT_LABEL, "editorial", url, titulo) else String.format(EVENT_LABEL, "automatico", url, titulo)
        sendEventHorizon(getScreenName(url), EVENT_CATEGORY, EVENT_ACTION_CLICK, label, chunkPosition?.toString(), editoriaChunk)
    }
}
