/*
 * Maps "atomic" blocks whose data type is "quote-plugin" into QuotePlugin items that hold the
 * quote's caption and author. QuotePluginMapper passes the caller's style, entity map, blocks and
 * url straight to BaseBlockMapper, together with a filter and a creator object. The creator casts
 * the block data and copies caption and author into QuotePluginData. It returns the item already
 * wrapped as LoadableItem.Success, so nothing is left to load afterwards, unlike the podcast
 * mapper, which returns HasExtrasOnHold.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataQuotePlugin
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.QuotePlugin
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

/**
 * Keeps only the base mapper, and map reads no other field.
 */
class QuotePluginMapper(
        private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    /**
     * Returns whatever list mapToBlocks builds, and this method adds only the quote-plugin filter
     * and the creator.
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
                    blockFilter = { it.type == "atomic" && it.data.type == "quote-plugin" },
                    blockCreator = object : BaseBlockMapper.BlockCreator {
                        // Called with one block's data and fields, and passes every argument
                        // except data unchanged into QuotePlugin.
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
                            // A block that passes the filter but carries data of another class
                            // throws ClassCastException at this cast.
                            val quotePluginData = (data as ApiBlockDataQuotePlugin)
                            return LoadableItem.Success(
                                    QuotePlugin(
                                            QuotePlugin.QuotePluginData(
                                                    caption = quotePluginData.caption,
                                                    author = quotePluginData.author,
                                                    type = data.type
                                            ),
                                            text = text,
                                            depth = depth,
                                            inlineStyleRanges = inlineStyleRanges,
                                            entityRanges = entityRanges,
                                            type = type,
                                            style = style,
                                            uniqueIdentifier = uniqueIdentifier,
                                            url = url
                                    )
                            )
                        }
                    }
            )
}
