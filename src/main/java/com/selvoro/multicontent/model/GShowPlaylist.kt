/*
 * Models a Draft block that holds a playlist. The block's own fields sit on the outer class, and
 * its data nests a playlist item that carries the videos.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class GShowPlaylist(
        override val data: Data,
        override val text: String,
        override val depth: Int,
        override val inlineStyleRanges: List<InlineStyleRange>,
        override val entityRanges: List<EntityRange>,
        override val type: String,
        override val style: DraftBlockStyle,
        override val uniqueIdentifier: String,
        override val url: String) : DraftBlock {
    data class Data(
            override val type: String,
            val playlist: PlaylistItem
    ) : DraftBlockData

    /**
     * Its two flags are vars. As data-class properties they count in equals and hashCode, so
     * setting either one changes both results.
     */
    data class PlaylistItem(
            val url: String,
            val title: String,
            val videos: List<Video>,
            var random : Boolean,
            var showAllVideos : Boolean)

    /**
     * One entry of the playlist's videos list; its duration is kept as text.
     */
    data class Video(
            val thumbnail: String,
            val videoId: Long,
            val title: String,
            val duration: String
    )
}
