/*
 * Turns draft API blocks that are atomic social embeds with media "instagram" into InstagramPost
 * items by handing a block filter and a block creator to the shared BaseBlockMapper.mapToBlocks.
 * The filter decides which blocks are taken, and the creator builds one item from the values it is
 * given. Each item is returned as held for extras, with the injected loader attached, so more
 * embed content can be fetched after mapping.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataEmbedSocial
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.ExtrasLoader
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.EmbedContentExtras
import com.selvoro.draftjssdk.datatypeslocal.block.InstagramPost
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

/**
 * The extras loader is never called here; it is attached, unchanged, to every item the creator
 * returns.
 */
class InstagramPostMapper(
    private val baseBlockMapper: BaseBlockMapper,
    private val extrasLoader: ExtrasLoader<InstagramPost, EmbedContentExtras>
) : BlockMapper {

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // In the filter, the is check comes before both reads of the embed fields, so the cast on
        // its last line cannot fail. Its conditions must all hold: for example, an atomic
        // embed-social block with media "twitter" is rejected.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { block ->
                block.type == "atomic" &&
                    block.data is ApiBlockDataEmbedSocial &&
                    block.data.type == "embed-social" &&
                    (block.data as ApiBlockDataEmbedSocial).media == "instagram"
            },
            blockCreator = object : BaseBlockMapper.BlockCreator {
                // The cast assumes the data is ApiBlockDataEmbedSocial, which the filter requires;
                // data of any other type throws ClassCastException here.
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
                    // Of the embed data, only url and the embed's type are copied into
                    // InstagramPostData; media is used only by the filter.
                    val apiBlockDataEmbedSocial =
                        data as ApiBlockDataEmbedSocial
                    // Here data.type is the embed's own type, "embed-social" for every accepted
                    // block, not the outer block type. Built with null as the last argument and
                    // returned as HasExtrasOnHold with the injected extras loader.
                    val instaBlock: InstagramPost =
                        InstagramPost(
                                InstagramPost.InstagramPostData(
                                    apiBlockDataEmbedSocial.url, data.type)
                                , text,
                                depth,
                                inlineStyleRanges,
                                entityRanges,
                                type,
                                style,
                                uniqueIdentifier,
                                url,
                                null
                        )
                    // Nothing here reports failure, so every accepted block is held for its
                    // extras.
                    return LoadableItem.HasExtrasOnHold(instaBlock, extrasLoader)
                }
            }
        )
    }
}
