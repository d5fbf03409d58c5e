package com.selvoro.portfoliokmmlib.coverage.data.remote.model.backstage

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw.RawResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.AdsEntity
import kotlinx.serialization.Serializable

@Serializable
data class AdsResponse(
    val enabled: Boolean,
) {
    /**
     * Only enabled comes from this response; everything else is taken from rawResponse.
     */
    fun convertToEntity(rawResponse: RawResponse): AdsEntity {
        // A null context gives null ad fields, but an empty list makes first() throw
        // NoSuchElementException.
        val allContext = rawResponse.context
        return AdsEntity(
            enabled = this.enabled,
            adUnit = allContext?.first()?.adUnit,
            adCustomData = allContext?.first()?.adCustomData,
            commercial = rawResponse.commercial?.convertToEntity(),
            dataLayer = rawResponse.dataLayer?.convertToEntity(rawResponse.dataLayer),
        )
    }
}
