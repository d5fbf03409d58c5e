/*
 * Builds the multicontent-view event, schema 1.0, content type multicontent, for a page URL, with
 * the time on page as its only property, timeOnMultiContent, passed as a string.
 */
package com.selvoro.googletagmanager.horizon

import com.dortavik.analytics.core.tracker.HorizonSchema

/**
 * Time spent on an article page.
 */
class ViewSchemaMultiContent(
    url: String,
    timeOnMultiContent: String,
) : HorizonSchema("multicontent-view", SCHEMA_VERSION, CONTENT_TYPE, url, EMPTY) {
    init {
        mutableProperties["timeOnMultiContent"] = timeOnMultiContent
    }

    companion object {
        const val SCHEMA_VERSION = "1.0"
        const val CONTENT_TYPE = "multicontent"
    }
}
