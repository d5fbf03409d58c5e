/*
 * Turns atomic blocks whose data type string is "entenda-o-caso" into EntendaOCaso items. The map
 * method passes BaseBlockMapper.mapToBlocks two things: a predicate that picks these blocks and a
 * BlockCreator that builds one item from a block's data, text, ranges, style and identifiers. The
 * method returns the containers from mapToBlocks unchanged. The creator copies the block data's
 * title and its list of titled links into local types, and tags each link with the block's style.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataEntendaOCaso
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.EntendaOCaso
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

internal class EntendaOCasoMapper(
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

                // Only the two type strings are compared here, not the Kotlin class of data. So
                // create relies on data with this type string being an ApiBlockDataEntendaOCaso.
                block.type == "atomic" &&
                        data.type == "entenda-o-caso"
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
                    // The `as` cast throws ClassCastException if data is any other ApiBlockData
                    // subtype.
                    val entendaOCasoData = data as ApiBlockDataEntendaOCaso
                    val entendaocasoitems = entendaOCasoData.contentData.items
                    // Order and count follow the source list, so an empty items list gives an item
                    // with no links. Every link gets the same block style.
                    val itens = entendaocasoitems.map { item -> EntendaOCaso.Item(item.title, item.url, style) }
                    // The third argument is data.type, which is "entenda-o-caso" for any block
                    // that passes the predicate.
                    val entendaocasocontentData = EntendaOCaso.ContentData(
                        entendaOCasoData.contentData.title,
                        itens,
                        data.type,
                    )

                    // This creator has no failure or loading branch, so it always returns Success.
                    return LoadableItem.Success(
                        EntendaOCaso(
                            entendaocasocontentData,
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
