/*
 * Turns atomic blocks whose data type is "youtube" into YoutubeVideo items. map supplies
 * BaseBlockMapper.mapToBlocks with a filter that picks those blocks and a creator that builds each
 * item. The creator keeps only the video ID and data type from the API data, passes the block's
 * text, ranges, style, identifier and url through unchanged, and returns LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataYoutube
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.YoutubeVideo
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class YoutubeVideoMapper(private val baseBlockMapper: BaseBlockMapper) :
    BlockMapper{

    /**
     * Both checks are needed. A block must be "atomic" and carry data type "youtube"; an atomic
     * block with data type "votacao" fails the filter.
     */
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> =
        baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { it.type == "atomic" && it.data.type == "youtube" },
            blockCreator = object : BaseBlockMapper.BlockCreator {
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
                    // The cast expects an ApiBlockDataYoutube. Any other ApiBlockData subtype
                    // throws ClassCastException instead of producing an item.
                    val typedData = data as ApiBlockDataYoutube
                    // The arguments are positional, video ID first and data type second. They must
                    // match YoutubeVideoData's parameter order. data.type is the inner type,
                    // "youtube" for filtered blocks.
                    val youtubeData = YoutubeVideo.YoutubeVideoData(
                        typedData.videoID,
                        data.type
                    )
                    val youtube = YoutubeVideo(
                        data = youtubeData,
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url
                    )
                    // Every normal return is Success; this creator has no failure or loading
                    // result.
                    return LoadableItem.Success(youtube)
                }
            }
        )
}
