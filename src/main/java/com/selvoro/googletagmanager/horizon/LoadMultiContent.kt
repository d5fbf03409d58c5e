package com.selvoro.googletagmanager.horizon

import com.dortavik.analytics.core.tracker.HorizonSchema

/**
 * An article page loaded: its id, how many blocks it has, its type, the device and whether it opens with a photo.
 */
class LoadMultiContent(
    url: String,
    multicontentId: String,
    chunkTotal: String,
    contentType: String,
    deviceModel: String,
    hasTopPhoto: String,
) : HorizonSchema("multicontent-load", SCHEMA_VERSION, CONTENT_TYPE, url, EMPTY) {
    init {
        mutableProperties["multicontentId"] = multicontentId
        mutableProperties["chunkTotal"] = chunkTotal
        mutableProperties["multicontentType"] = contentType
        mutableProperties["deviceModel"] = deviceModel
        mutableProperties["hasTopPhoto"] = hasTopPhoto
    }

    companion object {
        const val SCHEMA_VERSION = "1.0"
        const val CONTENT_TYPE = "multicontent"
    }
}
