/*
 * Turns atomic blocks whose data type is "embed-webstories" into WebStoriesEmbed items. map gives
 * BaseBlockMapper.mapToBlocks a filter that selects those blocks and a creator that builds each
 * item. The creator copies the embed URL and data type into WebStoriesEmbed.Data, keeps the
 * block's other fields as received and returns LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataWebStoriesEmbed
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.WebStoriesEmbed
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class WebStoriesEmbedMapper(private val baseBlockMapper: BaseBlockMapper):
    BlockMapper {

    /**
     * Both conditions must hold. A non-atomic block, or an atomic block whose data type differs
     * from "embed-webstories", fails the filter.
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
            blockFilter = { it.type == "atomic" && it.data.type == "embed-webstories" },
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
                    // The cast expects an ApiBlockDataWebStoriesEmbed. Any other ApiBlockData
                    // subtype throws ClassCastException before an item is built.
                    val typedData = data as ApiBlockDataWebStoriesEmbed
                    // typedData.url is the embed's own address. It is distinct from the url
                    // parameter, which goes to the WebStoriesEmbed below. type here is the inner
                    // data type, "embed-webstories" for filtered blocks.
                    val webStoriesData = WebStoriesEmbed.Data(
                        url = typedData.url,
                        type = data.type
                    )
                    // Text, depth, ranges, type, style, identifier and url pass through unchanged;
                    // only data is rebuilt.
                    val webStories = WebStoriesEmbed(
                        data = webStoriesData,
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url
                    )
                    // The creator only returns Success, never another LoadableItem state.
                    return LoadableItem.Success(webStories)
                }
            }
        )
}
