/*
 * Maps each block whose type is "header-two" into a HeaderTwo item. The map method hands
 * BaseBlockMapper.mapToBlocks a predicate on the block type alone and a BlockCreator, and returns
 * the containers it builds. Unlike the atomic mappers in this package, neither step looks at the
 * block's data. The item carries only the text, depth, inline style and entity ranges, type, style
 * and identifiers.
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
import com.selvoro.draftjssdk.datatypeslocal.block.HeaderTwo
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

internal class HeaderTwoMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // The predicate reads only block.type, so a header-two block matches whatever its data
        // holds.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            { block ->
                block.type == "header-two"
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
                    // The data parameter is ignored and DraftBlockDataEmpty is passed in its
                    // place, so any data on a header-two block is dropped. The result is always
                    // Success.
                    return LoadableItem.Success(
                        HeaderTwo(
                            DraftBlockDataEmpty,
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
