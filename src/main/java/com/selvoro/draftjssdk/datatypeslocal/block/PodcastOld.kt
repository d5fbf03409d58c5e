/*
 * Models a podcast block as an immutable data class that fills the DraftBlock properties, keeps
 * its payload in the nested PodcastData, and carries nullable PodcastExtras through
 * HasLoadableExtras.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.HasLoadableExtras
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * As a data class, its equals and copy cover every constructor property, so two otherwise
 * identical blocks, one with extraBlock set and one with null, compare unequal.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class PodcastOld(
    override val data: PodcastData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
    override val extraBlock: PodcastExtras?
) : DraftBlock, HasLoadableExtras<PodcastExtras> {

    data class PodcastData(
        val audioId: String,
        val podcastChannelId: String,
        override val type: String
    ) : DraftBlockData
}
