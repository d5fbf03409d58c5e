/*
 * Models a podcast block of a Draft document as an immutable DraftBlock whose nested data holds
 * only a type string, with every other block field passed through the constructor.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class Podcast(
    override val data: PodcastData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
) : DraftBlock {
    /**
     * Holds no podcast details, unlike PodcastBackstageData, so equality and copy on it involve
     * only type.
     */
    data class PodcastData(override val type: String) : DraftBlockData
}
