/*
 * Maps atomic blocks whose data type is "mini-post" into MiniPost items through
 * BaseBlockMapper.mapToBlocks, copying the image url, link and title from the block data. Each
 * item is returned as an immediate Success, with no extras loading.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataMiniPost
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.MiniPost
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class MiniPostMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // The filter checks only the data's type string, not its class, and reads block.data
        // without a null check.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { block ->
                block.type == "atomic" && block.data.type == "mini-post"
            },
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
                    // If data whose type is "mini-post" is not an ApiBlockDataMiniPost, this cast
                    // throws ClassCastException.
                    val apiBlockDataMiniPost = data as ApiBlockDataMiniPost
                    // MiniPostData.type takes the creator's type parameter, the same value given
                    // to the item itself, not the data's own type string.
                    val miniPost = MiniPost(
                        MiniPost.MiniPostData(
                            imageUrl = apiBlockDataMiniPost.imageUrl,
                            url = apiBlockDataMiniPost.url,
                            title = apiBlockDataMiniPost.title,
                            type = type
                        ),
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url,
                    )
                    // Success carries no loader, so nothing more is fetched for a mini post.
                    return LoadableItem.Success(miniPost)
                }
            }
        )
    }
}
