/*
 * Models a video block of a Draft document: a DraftBlock whose payload is the nested
 * BackstageVideoData, which carries an id, a caption and, when present, VideoMetadata for the
 * playable media.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * isPlaying is a constructor var, so it takes part in equals, hashCode and copy; two otherwise
 * equal blocks compare unequal when their playback state differs.
 */
data class BackstageVideo(
        override val data: BackstageVideoData,
        override val text: String,
        override val depth: Int,
        override val inlineStyleRanges: List<InlineStyleRange>,
        override val entityRanges: List<EntityRange>,
        override val type: String,
        override val style: DraftBlockStyle,
        override val uniqueIdentifier: String,
        override val url: String,
        val entityInfoMove: EntityInfoMove?,
        var isPlaying: Boolean = false
): DraftBlock {

    data class BackstageVideoData(
            val id: Long,
            val caption: String,
            val videoMetadata: VideoMetadata?,
            override val type: String
    ): DraftBlockData

    data class VideoMetadata(
            val duration: Long,
            val description: String,
            val urlForConsumption: String,
            val thumb: String
    )
}
