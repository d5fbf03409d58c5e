/*
 * Serializable holder mapping four snake_case JSON keys onto camelCase string properties.
 */
package com.dortavik.multicontent.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so absent keys still decode.
 */
@Serializable
data class ApiRawPostCommercial(
    @SerialName("ad_account_id")
    var adAccountId: String = "",
    @SerialName("ad_custom_data")
    var adCustomData: String = "",
    @SerialName("ad_unit")
    var adUnit: String = "",
    @SerialName("ad_cms_id")
    var adCms: String = ""
)
