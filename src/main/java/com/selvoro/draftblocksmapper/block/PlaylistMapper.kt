/*
 * Builds Playlist items from atomic blocks whose data type is "playlist", leaving block selection
 * and iteration to BaseBlockMapper.mapToBlocks. The anonymous BlockCreator casts the block data to
 * ApiBlockPlaylist and reads the thumbnail of the first video. It then copies the playlist length
 * and url into PlaylistData. Each created item is returned as LoadableItem.Success, and the class
 * keeps no state besides the injected BaseBlockMapper.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockPlaylist
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Playlist
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class PlaylistMapper(private val baseBlockMapper: BaseBlockMapper) :
        BlockMapper {

    override fun map(
            draftBlockStyle: DraftBlockStyle,
            entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
            blocks: List<ApiBlock>,
            url: String
    ): List<GenericItemContainer<*>> {

        return baseBlockMapper.mapToBlocks(
                draftBlockStyle,
                entityMap,
                blocks,
                url,
                { block -> block.type == "atomic" && block.data.type == "playlist" },
                object : BaseBlockMapper.BlockCreator {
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

                        // The cast has no class check, so any other ApiBlockData subtype throws
                        // ClassCastException here.
                        val apiBlockData = data as ApiBlockPlaylist

                        val videos = apiBlockData.playlist.videos

                        // Only the first video is read, and only for its thumbnail. An empty
                        // videos list makes this index throw, and a first element that is not an
                        // ApiVideo fails the cast.
                        val mainVideo = videos[0] as ApiBlockPlaylist.ApiVideo

                        // PlaylistData takes the data-level type from apiBlockData, while the
                        // item's own type argument is the creator's type parameter. These are two
                        // separate values, passed in different places.
                        val GenericItem = Playlist(
                                Playlist.PlaylistData(
                                        apiBlockData.type,
                                        mainVideo.thumbnail,
                                        apiBlockData.playlist.length,
                                        apiBlockData.playlist.url
                                ),
                                text,
                                depth,
                                inlineStyleRanges,
                                entityRanges,
                                type,
                                style,
                                uniqueIdentifier,
                                url
                        )

                        return LoadableItem.Success(GenericItem)
                    }

                })
    }
}
