/*
 * Maps atomic "multicontent-podcast" blocks into Podcast items that keep only the block data's
 * type. Selection and iteration are left to BaseBlockMapper.mapToBlocks, which receives this
 * predicate and a BlockCreator. The creator builds a Podcast and wraps it in LoadableItem.Success.
 * PodcastBackstageMapper uses the same predicate but copies the full player parameters.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Podcast
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class PodcastMapper(private val baseBlockMapper: BaseBlockMapper) :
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
                { block -> block.type == "atomic" && block.data.type == "multicontent-podcast" },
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

                        // No cast is made here. PodcastData reads data.type through the
                        // ApiBlockData base type, so any data subtype passed in is accepted, and
                        // none of the podcast player fields are kept.
                        val podcast = Podcast(
                                Podcast.PodcastData(data.type),
                                text,
                                depth,
                                inlineStyleRanges,
                                entityRanges,
                                type,
                                style,
                                uniqueIdentifier,
                                url
                        )

                        // Every call returns Success, since this creator has no failure path.
                        return LoadableItem.Success(podcast)
                    }

                })
    }
}
