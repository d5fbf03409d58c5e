/*
 * Maps atomic blocks whose data type is "datawrapper" into DataWrapper items. The creator given to
 * BaseBlockMapper casts the block data and copies the chart identifier, height mode, source,
 * height and type unchanged into DataWrapperData. It then returns the item wrapped in
 * LoadableItem.Success together with the block's text, ranges, style, identifier and url.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataWrapper
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.DataWrapper
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class DataWrapperMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> = baseBlockMapper.mapToBlocks(
        draftBlockStyle = draftBlockStyle,
        entityMap = entityMap,
        blocks = blocks,
        url = url,
        blockFilter = {
            it.type == "atomic" && it.data.type == "datawrapper"
        },
        blockCreator = object : BaseBlockMapper.BlockCreator {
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
                // This cast throws ClassCastException if data is not ApiBlockDataWrapper, so
                // create depends on the datawrapper filter.
                data as ApiBlockDataWrapper
                // All five fields are copied as they are, with no defaults or validation, so any
                // null or odd height reaches the model unchanged.
                val dataWrapperData = DataWrapper.DataWrapperData(
                    chartIdentifier = data.chartIdentifier,
                    heightMode = data.heightMode,
                    src = data.src,
                    height = data.height,
                    type = data.type
                )

                // DataWrapperData.type comes from the API data, while the item's own type is
                // create's type parameter, and the two are not compared.
                return LoadableItem.Success(
                    DataWrapper(
                        data = dataWrapperData,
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
