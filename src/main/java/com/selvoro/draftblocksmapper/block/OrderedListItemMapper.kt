/*
 * Builds OrderedListItem containers directly, without BaseBlockMapper, numbering each run of
 * consecutive ordered-list-item blocks from 1. Each container keeps the block's index in the full
 * input list as its position, so positions skip the indexes of other blocks. A failure while
 * building one item yields an Error item for that block and does not stop the rest.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftblocksmapper.EntityRangesMapper
import com.selvoro.draftblocksmapper.InlineStyleRangesMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.OrderedListItem
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import java.util.UUID

/**
 * The default prefix is a random UUID chosen once per mapper instance. Identifiers therefore
 * repeat across calls on the same instance but differ between instances, and blocks with equal
 * keys get equal identifiers.
 */
class OrderedListItemMapper(
    private val inlineStyleRangesMapper: InlineStyleRangesMapper,
    private val entityRangesMapper: EntityRangesMapper,
    private val baseUniqueIdentifier: String = UUID.randomUUID().toString()
) : BlockMapper {

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // Consecutive ordered-list-item blocks are numbered from 1; any other block restarts the count.
        var j = 0
        // Because mapIndexed visits blocks in order, the captured counter j works as a running
        // count. For example, the types [ordered, ordered, paragraph, ordered] give positions 0, 1
        // and 3, numbered 1, 2 and 1.
        return blocks.mapIndexed { index, block ->
            if (block.type == "ordered-list-item") {
                val uniqueIdentifier = baseUniqueIdentifier + block.key
                // Arguments are evaluated in order, so if a range mapper throws, ++j never runs
                // and the next item in the run reuses the number.
                val loadableItem = try {
                    val orderedListItem: GenericItem = OrderedListItem(
                        DraftBlockDataEmpty,
                        text = block.text,
                        depth = block.depth,
                        inlineStyleRanges = inlineStyleRangesMapper.map(block.inlineStyleRanges),
                        entityRanges = entityRangesMapper.map(block.entityRanges, entityMap),
                        type = block.type,
                        style = draftBlockStyle,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url,
                        orderedPosition = ++j
                    )
                    LoadableItem.Success(orderedListItem)
                } catch (exception: Exception) {
                    // The error item carries only the identifier, so the failed block keeps its
                    // identity alongside the exception.
                    val errorItem: GenericItem = object : GenericItem {
                        override val uniqueIdentifier: String = uniqueIdentifier
                    }
                    LoadableItem.Error(errorItem, exception)
                }
                GenericItemContainer(loadableItem, ContainerPosition(index))
            } else {
                j = 0
                // Returning null marks the block for removal by filterNotNull, while its index
                // still counts toward later positions.
                null
            }
        }.filterNotNull()
    }
}
