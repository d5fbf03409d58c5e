/*
 * Carries an embedded social block: a required type and caption, with link, embed payload, draft
 * body and media all optional.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.embedsocial.BlockEmbedData
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

data class BlockDataEmbedSocial(
    override val type: String,
    val caption: String,
    val url: String?,
    val embedData: BlockEmbedData?,
    val draftContent: BodyEntity?,
    val media: String?
) : BlockDataEntity() {
    /**
     * Prints the values by position without field names, so any absent optional value shows as
     * null.
     */
    override fun toString(): String {
        return "BlockDataEmbedSocial($type, $caption, $url, $embedData, $draftContent, $media)"
    }
}
