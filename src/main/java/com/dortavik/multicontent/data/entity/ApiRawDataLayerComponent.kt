package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

/**
 * The data layer's "components" object: how many components of each kind the page holds. Only the
 * video count is read (the host's analytics bundle); the Json skips the other keys.
 */
@Serializable
class ApiRawDataLayerComponent(
    val video: Video? = null
) {
    @Serializable
    class Video(val total: Int? = null)
}
