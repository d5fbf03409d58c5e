/*
 * Turns atomic Draft.js blocks whose data type is "table-plugin" into TablePlugin items; map hands
 * the predicate and an anonymous creator to BaseBlockMapper.mapToBlocks and returns its result.
 * The creator reads the API rows and marks each cell as a header or not from the four headerStyle
 * flags. It also marks a cell as lastItem when the cell ends its row. It then rewrites the
 * row-major cell list into one flat column-major list, copies title and source, and derives
 * columnCount from the row count.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataTablePlugin
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.TablePlugin
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class TablePluginMapper(private val baseBlockMapper: BaseBlockMapper) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {

        val condition = { block: ApiBlock ->
            block.type == TYPE_ATOMIC && block.data.type == TYPE_TABLE_PLUGIN
        }
        val blockCreator = object : BaseBlockMapper.BlockCreator {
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

                val apiTablePlugin = data as ApiBlockDataTablePlugin
                // lengthY is the row count and lengthX is the first row's size. The other rows are
                // taken to be the same length, because the reorder below indexes the flat list by
                // indexRow * lengthX + indexColumn.
                val lengthY = apiTablePlugin.rows.size
                val lengthX = if (apiTablePlugin.rows.isEmpty()) 0 else apiTablePlugin.rows[0].size
                // The first pass pairs each row with a flag. The flag is true for row 0 when
                // headerStyle.top is set and for the last row when headerStyle.bottom is set.
                // Since && binds tighter than ||, each headerStyle flag is tested together with
                // its own index.
                val tableItemList = apiTablePlugin.rows.mapIndexed { indexRow, rowItems ->
                    Pair(
                        apiTablePlugin.headerStyle.top && indexRow == 0 ||
                                apiTablePlugin.headerStyle.bottom && indexRow == apiTablePlugin.rows.size - 1,
                        rowItems
                    )
                }.map { tableItemPair ->
                    tableItemPair.second.mapIndexed { indexColumn, item ->
                        TablePlugin.TableItem(
                            header = tableItemPair.first ||
                                    apiTablePlugin.headerStyle.left && indexColumn == 0 ||
                                    apiTablePlugin.headerStyle.right && indexColumn == tableItemPair.second.size - 1,
                            content = item,
                            lastItem = indexColumn == tableItemPair.second.size - 1
                        )
                    }
                }.flatten()
                // Reorders the row-major items into column-major order
                val verticalItemList = mutableListOf<List<TablePlugin.TableItem>>()
                // Example: rows [[a,b,c],[d,e,f]] give lengthX 3, lengthY 2 and tableItemList
                // a,b,c,d,e,f. Column 1 reads indices 0*3+1 and 1*3+1, so the output order is
                // a,d,b,e,c,f, and the lastItem cells c and f end up at the tail. With no rows,
                // lengthX is 0 and the loop does nothing.
                for (indexColumn: Int in 0 until lengthX) {
                    val columnList = mutableListOf<TablePlugin.TableItem>()
                    verticalItemList.add(columnList)
                    for (indexRow: Int in 0 until lengthY) {
                        columnList.add(tableItemList[indexRow * lengthX + indexColumn])
                    }
                }

                return LoadableItem.Success(
                    item = TablePlugin(
                        data = TablePlugin.TablePluginData(
                            title = apiTablePlugin.title,
                            source = apiTablePlugin.source,
                            tableItems = verticalItemList.flatten(),
                            columnCount = if(apiTablePlugin.rows.isEmpty()) 0 else lengthY,
                            type = data.type
                        ),
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url
                    )
                )
            }
        }
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            condition,
            blockCreator
        )
    }

    companion object {
        private const val TYPE_ATOMIC = "atomic"
        private const val TYPE_TABLE_PLUGIN = "table-plugin"
    }
}
