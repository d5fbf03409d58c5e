/*
 * Maps four snake_case ad JSON keys to camelCase string properties, which default to empty but
 * whose types still allow null.
 */
package com.dortavik.feedcore.data.entity

import com.google.gson.annotations.SerializedName

data class CommercialApi(
    @SerializedName("ad_account_id")
    val adAccountId: String? = "",
    @SerializedName("ad_cms_id")
    val adCmsId: String? = "",
    @SerializedName("ad_custom_data")
    val adCustomData: String? = "",
    @SerializedName("ad_unit")
    val adUnit: String? = ""
)
