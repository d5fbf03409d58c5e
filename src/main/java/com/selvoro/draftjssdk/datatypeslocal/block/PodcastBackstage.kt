/*
 * Models a podcast backstage block of a Draft document as an immutable DraftBlock, carrying
 * episode and show metadata in its nested data alongside the shared block fields.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class PodcastBackstage(
    override val data: PodcastBackstageData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {

    /**
     * Every metadata field is nullable, so a block may lack any of them, and only type must be
     * present; duration is a Double whose unit this code does not fix.
     */
    data class PodcastBackstageData(
        val platform: String?,
        val audioUrl: String?,
        val episodeTitle: String?,
        val podcastTitle: String?,
        val shareUrl: String?,
        val author: String?,
        val publishedAt: String?,
        val duration: Double?,
        val artworkUrl: String?,
        val productColor: String?,
        val sgrUrl: String?,
        override val type: String
    ) : DraftBlockData
}
