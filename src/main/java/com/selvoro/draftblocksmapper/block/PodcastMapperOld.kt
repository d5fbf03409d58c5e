/*
 * Selects "atomic" draft blocks whose data type is "multicontent-podcast" and turns each into a
 * PodcastOld item that is returned still waiting for its extras. The class hands a filter and a
 * BlockCreator object to the shared BaseBlockMapper, and passes style, entity map, blocks and url
 * through unchanged. The creator casts the block data, copies the audio and channel ids into
 * PodcastOld, and wraps the result with the injected extras loader.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataMultiContentPodcastOld
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.ExtrasLoader
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastExtras
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastOld
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

/**
 * Holds the shared base mapper and the extras loader, and attaches that same loader instance to
 * every podcast item it creates.
 */
class PodcastMapperOld(
    private val baseBlockMapper: BaseBlockMapper,
    private val extrasLoader: ExtrasLoader<PodcastOld, PodcastExtras>
) :
    BlockMapper {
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
            blockFilter = { it.type == "atomic" && it.data.type == "multicontent-podcast" },
            blockCreator = object : BaseBlockMapper.BlockCreator {
                // Receives one block's data and fields and always returns the HasExtrasOnHold
                // variant of LoadableItem.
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
                    // The cast assumes that blocks passing the filter carry data of this class,
                    // and data of any other class throws ClassCastException here.
                    val podcastData = (data as ApiBlockDataMultiContentPodcastOld)
                    // PodcastData takes data.type, which is "multicontent-podcast" for a matching
                    // block, while the outer type argument stays the block type "atomic".
                    val podcastOld = PodcastOld(
                            PodcastOld.PodcastData(
                                    audioId = podcastData.audioId,
                                    podcastChannelId = podcastData.podcastChannelId,
                                    type = data.type
                            ),
                            text = text,
                            depth = depth,
                            inlineStyleRanges = inlineStyleRanges,
                            entityRanges = entityRanges,
                            type = type,
                            style = style,
                            uniqueIdentifier = uniqueIdentifier,
                            url = url,
                            null
                    )
                    // Extras are loaded later through the extras loader
                    return LoadableItem.HasExtrasOnHold(podcastOld, extrasLoader)
                }
            }
        )
}
