/*
 * Holds the commercial (ad) settings read from JSON with kotlinx.serialization and copies them
 * field for field into the domain Commercial entity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.Commercial
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode. tenantId has no SerialName, so its
 * JSON key is the camel-case "tenantId" rather than snake case.
 */
@Serializable
data class CommercialRawResponse(
    @SerialName("ad_account_id") val adAccountId: String? = null,
    @SerialName("ad_cms_id") val adCmsId: String? = null,
    @SerialName("ad_custom_data") val adCustomData: String? = null,
    @SerialName("ad_unit") val adUnit: String? = null,
    @SerialName("agregador_de_audiencia") val agregadorDeAudiencia: String? = null,
    val tenantId: String? = null,
    @SerialName("complemento_ad_unit") val complementoAdUnit: String? = null
) {


    /**
     * Copies each value unchanged; null fields stay null in the entity.
     */
    fun convertToEntity() = Commercial(
        adAccountId = adAccountId, adCmsId = adCmsId, adCustomData = adCustomData,
        adUnit = adUnit, agregadorDeAudiencia = agregadorDeAudiencia,
        tenantId = tenantId, complementoAdUnit = complementoAdUnit
    )

}
