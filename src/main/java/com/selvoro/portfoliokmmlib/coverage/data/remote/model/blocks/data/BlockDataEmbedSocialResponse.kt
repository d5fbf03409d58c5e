/*
 * Holds an embed-social content block decoded with kotlinx.serialization and turns it into the
 * domain BlockDataEmbedSocial entity, passing nested embed data and draft content through their
 * own converters.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.embedsocial.BlockEmbedDataResponse
import com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive.BodyResponse
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEmbedSocial
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import kotlinx.serialization.Serializable

@Serializable
data class BlockDataEmbedSocialResponse(
    override val type: String,
    val caption: String,
    val url: String = "",
    val embedData: BlockEmbedDataResponse? = null,
    val draftContent: BodyResponse? = null,
    val media: String = ""
) : BlockDataResponse() {
    /**
     * Copies the plain fields as they are. Nested parts that are missing or null in the input stay
     * null in the entity because of the safe calls.
     */
    override fun convertToBlockDataEntity(): BlockDataEntity {

        return BlockDataEmbedSocial(
            type = type,
            caption = caption,
            url = url,
            embedData = embedData?.convertToEntity(),
            draftContent = draftContent?.convertToEntity(),
            media = media
        )
    }
}
