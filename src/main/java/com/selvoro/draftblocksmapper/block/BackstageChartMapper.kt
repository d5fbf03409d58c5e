/*
 * Converts atomic blocks whose data type is "backstage-chart" into local BackstageChart items. The
 * map method forwards its arguments to baseBlockMapper.mapToBlocks with two additions: a predicate
 * that selects those blocks, and an anonymous creator that reads the chart's title, subtitle,
 * credits and svg from the block data. Unlike the BlockMapperConfront mappers beside it, this
 * mapper takes no EntityInfoMove and stores none on its items.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataBackstageChart
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.BackstageChart
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class BackstageChartMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {

    override fun map(draftBlockStyle: DraftBlockStyle, entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>, blocks: List<ApiBlock>, url: String)
            : List<GenericItemContainer<*>> {
        // Both string checks must hold, so an atomic block carrying other data, or a non-atomic
        // block, is not handed to the creator below.
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { block ->
                block.type == "atomic"
                        &&
                block.data.type == "backstage-chart"
            },
            blockCreator = object : BaseBlockMapper.BlockCreator {
                // Receives one block's data plus its layout fields. text, depth, ranges, type,
                // style, uniqueIdentifier and url are copied onto the item as given.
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
                    // Relies on chart blocks carrying ApiBlockDataBackstageChart; any other data
                    // subtype throws ClassCastException. After the cast, data is smart-cast for
                    // the reads below.
                    data as ApiBlockDataBackstageChart

                    // The result is always Success. The inner data's type is data.type, which the
                    // filter has already required to equal "backstage-chart". The outer type is
                    // the create parameter. The chart fields are read through data.chart.options
                    // without safe calls.
                    return LoadableItem.Success(
                        BackstageChart(
                            BackstageChart.BackstageChartData(
                                title = data.chart.options.title,
                                subtitle = data.chart.options.subtitle,
                                credits = data.chart.options.credits,
                                svg = data.chart.svg,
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
        )
    }
}
