/*
 * Turns atomic blocks that carry social-embed data with media "facebook" into FacebookPost items.
 * As with the other block mappers, map gives BaseBlockMapper.mapToBlocks a predicate and a
 * BlockCreator and returns its containers as they come. Here the predicate checks the Kotlin class
 * of the data as well as its strings. So embed-social blocks for any other media, and data of
 * other classes with the same type string, are not matched.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataEmbedSocial
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.FacebookPost
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

internal class FacebookPostMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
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
            { block ->
                val data = block.data

                // The `is` check comes first so that the smart cast allows data.media to be read.
                // If data is not ApiBlockDataEmbedSocial, the && chain stops there and returns
                // false.
                block.type == "atomic" &&
                        data is ApiBlockDataEmbedSocial &&
                        data.type == "embed-social" &&
                        data.media == "facebook"
            },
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
                    url: String,
                ): LoadableItem<GenericItem> {
                    // Only the embed's own url and data.type are copied into FacebookPostData. The
                    // url passed later to FacebookPost is the mapper's url argument, not the embed
                    // url. The result is always Success.
                    return LoadableItem.Success(
                        FacebookPost(
                            FacebookPost.FacebookPostData((data as ApiBlockDataEmbedSocial).url, data.type),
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
        )
    }
}
