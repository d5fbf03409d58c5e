/*
 * Carries optional advertising settings as nullable strings for kotlinx.serialization.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoded input may leave out any of them.
 */
@Serializable
data class Commercial(
    val adAccountId: String? = null,
    val adCmsId: String? = null,
    val adCustomData: String? = null,
    val adUnit: String? = null,
    val agregadorDeAudiencia: String? = null,
    val tenantId: String? = null,
    val complementoAdUnit: String? = null
)
