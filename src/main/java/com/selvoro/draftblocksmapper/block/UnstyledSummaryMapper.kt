/*
 * Builds UnstyledSummary items from non-empty "unstyled" Draft.js blocks via
 * baseBlockMapper.mapToBlocks, each returned as LoadableItem.Success. Its lambda is the same test
 * UnstyledMapper uses. However, it implements the plain BlockMapper contract without an
 * EntityInfoMove, so summary items carry none.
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
import com.selvoro.draftjssdk.datatypeslocal.block.UnstyledSummary
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class UnstyledSummaryMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // A block is accepted only if its type is "unstyled" and its text has at least one
        // character. Type "unstyled" with text "" gives false, and so does any other type whatever
        // its text.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            { apiBlock ->
                apiBlock.type == "unstyled" && apiBlock.text.isNotEmpty()
            },
            object : BaseBlockMapper.BlockCreator {
                override fun create(
                    data: ApiBlockData, text: String, depth: Int,
                    inlineStyleRanges: List<InlineStyleRange>,
                    entityRanges: List<EntityRange>, type: String,
                    style: DraftBlockStyle, uniqueIdentifier: String, url: String
                ): LoadableItem<GenericItem> {
                    // As in the other text mappers, the incoming data is discarded in favour of
                    // DraftBlockDataEmpty. The remaining eight arguments are passed through in the
                    // order create received them.
                    return UnstyledSummary(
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
                        .run { LoadableItem.Success(this) }
                }
            }
        )
    }
}
