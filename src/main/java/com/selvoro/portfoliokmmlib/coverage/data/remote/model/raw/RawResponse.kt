/*
 * Maps a serialized coverage response into a CoverageEntity. Every property defaults to null, so
 * kotlinx.serialization accepts a payload that is missing any of the "data_layer", context,
 * commercial or resource keys. convertToCoverageEntity copies the scalar resource fields directly
 * and delegates to three private helpers for the summary blocks, ads and featured image. Each
 * helper only reads the deserialized properties, so they can be called in any order.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.raw

import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.AdsEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.CoverageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage.FeaturedImageEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RawResponse(
    @SerialName("data_layer")
    val dataLayer: DataLayerRawResponse? = null,
    val context: List<ContextRawResponse>? = null,
    val commercial: CommercialRawResponse? = null,
    val resource: ResourceRawResponse? = null
) {

    /**
     * Scalar fields stay null when resource is null, while the three helpers always return
     * non-null values.
     */
    fun convertToCoverageEntity(
    ): CoverageEntity {
        return CoverageEntity(
            id = resource?.id,
            liveNow = resource?.liveNow,
            title = resource?.title,
            subtitle = resource?.subtitle,
            video = resource?.video,
            summary = resource?.summary,
            summaryBlockEntities = convertToBlockEntities(),
            ads = convertToAdsEntity(),
            featuredImage = convertToFeaturedImageEntity()
        )
    }

    /**
     * A null resource or a null summaryBlocks yields an empty list rather than null.
     */
    private fun convertToBlockEntities(): List<BodyEntity> =
        resource?.summaryBlocks?.map { it.convertToEntity() } ?: arrayListOf()

    /**
     * enabled is always true. Only the first context entry supplies adUnit and adCustomData, and a
     * null or empty context leaves both null.
     */
    private fun convertToAdsEntity() = AdsEntity(
        enabled = true,
        adUnit = context?.firstOrNull()?.adUnit,
        adCustomData = context?.firstOrNull()?.adCustomData,
        commercial = commercial?.convertToEntity(),
        dataLayer = dataLayer?.convertToEntity(dataLayer),
    )

    /**
     * A missing featured image still produces an entity, filled with empty strings, zero
     * dimensions and isAnimated false.
     */
    private fun convertToFeaturedImageEntity() = FeaturedImageEntity(
        id = resource?.featuredImage?.id ?: "",
        name = resource?.featuredImage?.name ?: "",
        rightsHolder = resource?.featuredImage?.rightsHolder ?: "",
        url = resource?.featuredImage?.url ?: "",
        width = resource?.featuredImage?.width ?: 0,
        type = resource?.featuredImage?.type ?: "",
        height = resource?.featuredImage?.height ?: 0,
        isAnimated = resource?.featuredImage?.isAnimated ?: false,
        thumborUrl = resource?.featuredImage?.thumborUrl ?: ""
    )
}
