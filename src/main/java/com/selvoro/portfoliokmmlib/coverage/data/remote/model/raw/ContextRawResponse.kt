/*
 * Decodes a JSON object's ad_unit and ad_custom_data strings; a missing key leaves its property
 * null.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextRawResponse(
    @SerialName("ad_unit")
    val adUnit: String ?= null,

    @SerialName("ad_custom_data")
    val adCustomData: String ?= null
)
