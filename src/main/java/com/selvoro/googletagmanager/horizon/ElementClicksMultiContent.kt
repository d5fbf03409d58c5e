package com.selvoro.googletagmanager.horizon

import com.dortavik.analytics.core.tracker.HorizonSchema

/**
 * Clicks on one block of an article page: the block type, how many clicks, the label and when they happened.
 */
class ElementClicksMultiContent(
    url: String,
    chunkType: String,
    clickCount: String,
    clickLabel: String,
    clickedTimeStamps: String,
) : HorizonSchema("multicontent-element-clicks", SCHEMA_VERSION, CONTENT_TYPE, url, EMPTY) {
    init {
        mutableProperties["chunkType"] = chunkType
        mutableProperties["clickCount"] = clickCount
        mutableProperties["clickLabel"] = clickLabel
        mutableProperties["clickedTimeStamps"] = clickedTimeStamps
    }

    companion object {
        const val SCHEMA_VERSION = "1.0"
        const val CONTENT_TYPE = "multicontent"
    }
}
