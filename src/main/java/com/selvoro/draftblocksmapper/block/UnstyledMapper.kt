/*
 * Maps non-empty "unstyled" Draft.js blocks to Unstyled items by implementing BlockMapperConfront,
 * whose map takes an extra nullable EntityInfoMove. That value is forwarded as the last argument
 * of baseBlockMapper.mapToBlocks. It reaches each item through the BlockCreatorConfront's own
 * entityInfoMove parameter, and items are returned as LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Unstyled
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class UnstyledMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapperConfront {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String,
        entityInfoMove: EntityInfoMove?
    ): List<GenericItemContainer<*>> {
        // The lambda rejects unstyled blocks with empty text. For example, a blank paragraph whose
        // text is "" gives false, as does any block of another type regardless of its text.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            { apiBlock ->
                apiBlock.type == "unstyled" && apiBlock.text.isNotEmpty()
            },
            object : BaseBlockMapper.BlockCreatorConfront {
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
                    entityInfoMove: EntityInfoMove?
                ): LoadableItem<GenericItem> {
                    // The entityInfoMove used here is create's own parameter, which shadows map's
                    // parameter of the same name. The value stored is therefore whatever
                    // mapToBlocks passes to create, not map's argument read directly. Data is
                    // again replaced by DraftBlockDataEmpty.
                    return Unstyled(
                        DraftBlockDataEmpty, text, depth, inlineStyleRanges,
                        entityRanges, type, style,
                        uniqueIdentifier, url, entityInfoMove
                    )
                        .run { LoadableItem.Success(this) }
                }
            },
            entityInfoMove
        )
    }
}
