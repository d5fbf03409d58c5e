/*
 * Maps Draft.js blocks of type "unordered-list-item" to UnorderedListItem items through
 * baseBlockMapper.mapToBlocks. Each item is ready at once as LoadableItem.Success, with no extras
 * loader involved.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.UnorderedListItem
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class UnorderedListItemMapper(private val baseBlockMapper: BaseBlockMapper) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // The lambda tests only the block type. Unlike the unstyled mappers, it therefore also
        // accepts blocks whose text is empty, and it never inspects apiBlock.data.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle, entityMap, blocks, url,
            { apiBlock ->
                apiBlock.type == "unordered-list-item"
            },
            object : BaseBlockMapper.BlockCreator {
                override fun create(
                    data: ApiBlockData, text: String, depth: Int,
                    inlineStyleRanges: List<InlineStyleRange>, entityRanges: List<EntityRange>,
                    type: String, style: DraftBlockStyle, uniqueIdentifier: String, url: String
                ): LoadableItem<GenericItem> {
                    // The incoming data argument is ignored and DraftBlockDataEmpty is stored
                    // instead, so any data attached to the list item is dropped. Text, depth, both
                    // range lists, type, style, identifier and url pass through unchanged.
                    return UnorderedListItem(
                        DraftBlockDataEmpty, text, depth,
                        inlineStyleRanges, entityRanges, type, style,
                        uniqueIdentifier, url
                    )
                        .run { LoadableItem.Success(this) }
                }
            }
        )
    }
}
