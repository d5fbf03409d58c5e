/*
 * Turns atomic Draft.js blocks whose data type is "mais-lidas" into Trendings items wrapped in
 * LoadableItem.Success. As in the other block mappers, map hands a predicate and an anonymous
 * BlockCreator to BaseBlockMapper.mapToBlocks and returns its result. The creator takes the header
 * and the item list from the API data's content and converts the items through mapTrendingItems.
 * The remaining block fields pass through unchanged.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataTrendings
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Trendings
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class TrendingsMapper(private val baseBlockMapper: BaseBlockMapper) : BlockMapper {

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // Matches only when block.type is "atomic" and data.type is "mais-lidas". The constant's
        // value, not the class name, decides which blocks are matched.
        val condition = { block: ApiBlock ->
            block.type == TYPE_ATOMIC && block.data.type == TYPE_TRENDINGS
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

                // Throws ClassCastException if a block with the matching type string carries a
                // data object of another class.
                val trendingsData = (data as ApiBlockDataTrendings)
                val header = trendingsData.content.header

                val trendingsItem = mapTrendingItems(trendingsData.content.items)

                // Here the inner data type takes the trendings data type and the outer type
                // takes the block's type parameter.
                return LoadableItem.Success(
                    item = Trendings(
                        data = Trendings.Data(
                            trendingItems = trendingsItem,
                            header = header,
                            type = trendingsData.type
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

    /**
     * Produces one TrendingItem per API item, in the same order, copying index, url, section and
     * title. The index field is taken from the data, not from the item's position in the list.
     */
    private fun mapTrendingItems(apiTrendingsItemList: List<ApiBlockDataTrendings.TrendingItem>): List<Trendings.TrendingItem> {
        return apiTrendingsItemList.map {
            Trendings.TrendingItem(
                index = it.index,
                url = it.url,
                section = it.section,
                title = it.title,
            )
        }
    }

    companion object {
        private const val TYPE_ATOMIC = "atomic"
        private const val TYPE_TRENDINGS = "mais-lidas"
    }

}
