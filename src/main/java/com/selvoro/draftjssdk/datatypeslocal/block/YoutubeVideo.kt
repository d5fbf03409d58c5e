/*
 * Models a YouTube video as an immutable Draft block that fills the DraftBlock contract, with a
 * typed payload that holds the video's identifier.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class YoutubeVideo(
    override val data: YoutubeVideoData,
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
     * The payload holds only videoId, and the block's url is a separate field that nothing here
     * derives from it, so both must be set together.
     */
    data class YoutubeVideoData(
        val videoId: String,
        override val type: String
    ) : DraftBlockData
}
