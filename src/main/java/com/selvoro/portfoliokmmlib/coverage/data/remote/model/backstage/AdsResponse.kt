/*
 * Serializable ads flag that, together with a RawResponse, builds an AdsEntity; the ad unit and
 * custom data come from the first context entry, and the commercial and data-layer parts are
 * converted only when present.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.backstage

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw.RawResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.AdsEntity
import kotlinx.serialization.Serializable

@Serializable
data class AdsResponse(
    val enabled: Boolean,
) {
    /**
     * With two context entries, only the first entry's ad fields are used.
     */
    fun convertToEntity(rawResponse: RawResponse): AdsEntity {
        // A null or empty context gives null ad fields.
        val allContext = rawResponse.context
        return AdsEntity(
            enabled = this.enabled,
            adUnit = allContext?.firstOrNull()?.adUnit,
            adCustomData = allContext?.firstOrNull()?.adCustomData,
            commercial = rawResponse.commercial?.convertToEntity(),
            dataLayer = rawResponse.dataLayer?.convertToEntity(rawResponse.dataLayer),
        )
    }
}
