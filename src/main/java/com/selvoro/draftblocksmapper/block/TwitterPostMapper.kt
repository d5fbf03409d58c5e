/*
 * Turns Draft.js atomic "embed-social" blocks whose media is "twitter" into TwitterPost items by
 * handing baseBlockMapper.mapToBlocks a matching lambda and a BlockCreator. The creator does not
 * mark its result as Success. Instead it wraps each TwitterPost in LoadableItem.HasExtrasOnHold
 * together with the injected extrasLoader, which is typed to produce EmbedContentExtras for a
 * TwitterPost.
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
import com.selvoro.draftjssdk.datatypeslocal.block.TwitterPost
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class TwitterPostMapper(
    private val baseBlockMapper: BaseBlockMapper,
    private val extrasLoader: ExtrasLoader<TwitterPost, EmbedContentExtras>
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // The lambda returns true only when all four checks pass. Because && short-circuits, the
        // explicit cast to ApiBlockDataEmbedSocial runs only after the is check has succeeded, so
        // an atomic block carrying other data yields false rather than an exception.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle, entityMap, blocks, url,
            { apiBlock ->
                apiBlock.type == "atomic" &&
                        apiBlock.data.type == "embed-social" &&
                        apiBlock.data is ApiBlockDataEmbedSocial &&
                        (apiBlock.data as ApiBlockDataEmbedSocial)
                            .media == "twitter"
            },
            object : BaseBlockMapper.BlockCreator {
                override fun create(
                    data: ApiBlockData, text: String, depth: Int,
                    inlineStyleRanges: List<InlineStyleRange>, entityRanges: List<EntityRange>,
                    type: String, style: DraftBlockStyle, uniqueIdentifier: String, url: String
                ): LoadableItem<GenericItem> {
                    // This cast is unconditional: it throws ClassCastException if data is of
                    // another type. Once it succeeds, data.url and data.type can be read below
                    // without further casts.
                    data as ApiBlockDataEmbedSocial
                    // For a block that passed the lambda, the data.type stored in TwitterPostData
                    // is "embed-social", not the media name.
                    return TwitterPost(
                        TwitterPost.TwitterPostData(data.url, data.type),
                        text,
                        depth,
                        inlineStyleRanges,
                        entityRanges,
                        type, style,
                        uniqueIdentifier,
                        url,
                        null
                    )
                        .run { LoadableItem.HasExtrasOnHold(this, extrasLoader) }
                }
            }
        )
    }

}
