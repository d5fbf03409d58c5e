/*
 * Models a block's data as one of three variants: no data, a card offer with image, bullet texts
 * and links, or a photo with rights holder, caption and file.
 */
package com.dortavik.multicontent.v2.data.entity

import com.squareup.moshi.JsonClass

/**
 * No adapter is generated for this sealed hierarchy.
 */
@JsonClass(generateAdapter = false)
sealed class BlockData {

    object EmptyBlockData : BlockData()

    data class CardOfferBlockData(
        val type: String?,
        val title: String?,
        val subtitle: String?,
        val image: DataImage?,
        val bulletTexts: List<DataBulletText>?,
        val links: List<DataLinks>?
    ) : BlockData()

    data class BackstagePhotoData(
        val type: String?,
        val rightsHolder: String?,
        val caption: String?,
        val file: File?,
        val display: String?
    ) : BlockData()
}
