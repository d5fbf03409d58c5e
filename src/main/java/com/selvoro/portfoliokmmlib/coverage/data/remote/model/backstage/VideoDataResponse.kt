/*
 * Holds the required paywall object of video data and maps it to VideoDataEntity through
 * PayWallResponse's conversion.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.backstage

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.VideoDataEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null or absent paywall makes decoding fail, since the property is non-null.
 */
@Serializable
internal data class VideoDataResponse(

    @SerialName("paywall")
    val paywall: PayWallResponse
) {
    fun convertToEntity(): VideoDataEntity =
        VideoDataEntity(
            paywall = paywall.convertToEntity()
        )

}
