/*
 * Turns Draft.js content blocks that carry playlist data into GShowPlaylist items. map hands the
 * shared BaseBlockMapper two pieces: blockFilter, a predicate over ApiBlock, and an anonymous
 * BlockCreator whose create wraps a GShowPlaylist in LoadableItem.Success. create leaves the
 * block-specific work to getPlaylistData, which casts the raw data and copies the playlist fields.
 * Along the way it turns each video's media URL into a numeric id through getVideoId. Apart from
 * its own BaseBlockMapper, the class keeps no state between calls.
 */
package com.selvoro.multicontent.mapper

import com.selvoro.draftblocksmapper.EntityRangesMapper
import com.selvoro.draftblocksmapper.InlineStyleRangesMapper
import com.selvoro.draftblocksmapper.block.BaseBlockMapper
import com.selvoro.draftblocksmapper.block.BlockMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.selvoro.multicontent.datatype.GShowApiBlockPlaylist
import com.selvoro.multicontent.model.GShowPlaylist

class GShowPlaylistMapper : BlockMapper {
    companion object {
        private const val BLOCK_TYPE = "atomic"
        private const val BLOCK_DATA_TYPE = "playlist"
    }

    /**
     * Built once per mapper instance with fresh inline-style and entity range mappers, then reused
     * by every map call.
     */
    private val baseBlockMapper = BaseBlockMapper(InlineStyleRangesMapper(), EntityRangesMapper())

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // blockCreate returns a fresh object each time, so every map call gets a new anonymous
        // BlockCreator.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle, entityMap, blocks, url, this::blockFilter, blockCreate()
        )
    }

    private fun blockFilter(block: ApiBlock): Boolean {
        // Both checks must hold, so an atomic block with any data type other than playlist is
        // rejected.
        return block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE
    }

    private fun blockCreate(): BaseBlockMapper.BlockCreator {
        return object : BaseBlockMapper.BlockCreator {
            override fun create(
                data: ApiBlockData,
                text: String,
                depth: Int,
                inlineStyleRanges: List<InlineStyleRange>,
                entityRanges: List<EntityRange>,
                type: String,
                style: DraftBlockStyle,
                uniqueIdentifier: String,
                url: String
            ): LoadableItem<GenericItem> {
                // The result is always Success; a failing cast or id parse in getPlaylistData
                // throws instead of producing a failed LoadableItem.
                return LoadableItem.Success(
                    GShowPlaylist(
                        getPlaylistData(data),
                        text,
                        depth,
                        inlineStyleRanges,
                        entityRanges,
                        type,
                        style,
                        uniqueIdentifier,
                        url
                    )
                )
            }
        }
    }

    private fun getPlaylistData(data: ApiBlockData): GShowPlaylist.Data {
        // The cast throws ClassCastException when data is any other ApiBlockData subtype.
        val playlist = data as GShowApiBlockPlaylist

        val type = playlist.type
        val playlistUrl = playlist.playlist.url
        val playlistTitle = playlist.playlist.title

        val apiVideos = playlist.playlist.videos
        val videos: MutableList<GShowPlaylist.Video> = mutableListOf()
        // Videos keep the API order, and an empty API list gives an empty videos list.
        apiVideos.forEach { video ->
            val videoId = getVideoId(video.mediaUrl)
            // toLong throws NumberFormatException when the id segment is not a decimal number, and
            // that aborts the whole block.
            videos.add(
                GShowPlaylist.Video(
                    thumbnail = video.thumbnail,
                    videoId = videoId.toLong(),
                    title = video.title,
                    duration = video.duration
                )
            )
        }

        val random = playlist.playlist.random
        val showAllVideos = playlist.playlist.showAllVideos

        return GShowPlaylist.Data(
            type,
            GShowPlaylist.PlaylistItem(
                playlistUrl,
                playlistTitle,
                videos,
                random,
                showAllVideos
            )
        )
    }

    // The video id is the last non-blank path segment of the media URL
    private fun getVideoId(mediaUrl: String): String {
        // Empty and blank segments are skipped, so "videos/123/" splits into ["videos", "123", ""]
        // and yields "123". A URL with no non-blank segment, such as "" or "/", makes last throw
        // NoSuchElementException.
        return mediaUrl
            .split("/")
            .last { it.isNotBlank() }
    }
}
