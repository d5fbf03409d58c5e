package com.dortavik.multicontent.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Raw post as delivered by the API.
 * */
@Serializable
data class ApiRawPost(
    val colors: ApiRawPostColors?,
    val resource: ApiRawPostResource,
    val header: ApiRawPostHeader,
    val commercial: ApiRawPostCommercial,
    @SerialName("data_layer") val dataLayer: ApiRawPostDataLayer,
    @SerialName("branded_content") val brandedContent: ApiRawPostBrandedContent,
    @SerialName("utag_data") val utagData: ApiRawPostUtagData
)
