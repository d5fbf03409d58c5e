/*
 * Maps only blocks whose type is exactly "blockquote" into BlockQuote items, leaving filtering,
 * range mapping, identifiers, positions and error handling to BaseBlockMapper.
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
import com.selvoro.draftjssdk.datatypeslocal.block.BlockQuote
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

internal class BlockQuoteMapper(
  private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {

  override fun map(
    draftBlockStyle: DraftBlockStyle,
    entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
    blocks: List<ApiBlock>,
    url: String
  ): List<GenericItemContainer<*>> {
    // Positions in the result refer to the full block list, so quotes keep their original indices
    // among blocks of other types.
    return baseBlockMapper.mapToBlocks(draftBlockStyle,
        entityMap,
        blocks,
        url,
        { block -> block.type == "blockquote" },
        object : BaseBlockMapper.BlockCreator {
          override fun create(data: ApiBlockData,
            text: String,
            depth: Int,
            inlineStyleRanges: List<InlineStyleRange>,
            entityRanges: List<EntityRange>,
            type: String,
            style: DraftBlockStyle,
            uniqueIdentifier: String,
            url: String): LoadableItem<GenericItem> {
            // The block's own data is replaced by DraftBlockDataEmpty, and every other field is
            // passed through. The result is wrapped as Success, so an Error item appears only if
            // range mapping or this constructor throws.
            return LoadableItem.Success(BlockQuote(DraftBlockDataEmpty,
                text,
                depth,
                inlineStyleRanges,
                entityRanges,
                type,
                style,
                uniqueIdentifier,
                url))
          }

        })
  }
}
