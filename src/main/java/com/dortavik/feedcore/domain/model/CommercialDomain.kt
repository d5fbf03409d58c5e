/*
 * Holds ad account values taken from a response's commercial block; every field defaults to an
 * empty string.
 */
package com.dortavik.feedcore.domain.model

data class CommercialDomain(
    val adAccountId: String? = "",
    val adCmsId: String? = "",
    val adCustomData: String? = "",
    val adUnit: String? = ""
)
