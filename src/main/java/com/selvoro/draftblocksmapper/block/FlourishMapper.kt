/*
 * Converts atomic blocks whose data type string is "flourish-embed-block" into Flourish items. The
 * map method passes BaseBlockMapper.mapToBlocks a predicate on the type strings and a
 * BlockCreator, and returns the containers it gets back. The creator copies the embed's fields one
 * by one into Flourish.FlourishData. Only the scrolly text entries become a local type, and the
 * data is wrapped with the block's text, ranges, style and identifiers.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockFlourish
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Flourish
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

internal class FlourishMapper(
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

                // The class of data is not checked here. create casts it to ApiBlockFlourish, and
                // that cast throws ClassCastException if a block with this type string holds
                // another subtype.
                block.type == "atomic" &&
                        data.type == "flourish-embed-block"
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
                    val flourishData = data as ApiBlockFlourish
                    // Each FlourishData field takes the embed field of the same name, so heights,
                    // widths and their units pass through unconverted. FlourishData.type is the
                    // data's type string, which is separate from the type parameter given to
                    // Flourish. The result is always Success.
                    return LoadableItem.Success(
                        Flourish(
                            Flourish.FlourishData(
                                type = data.type,
                                title = flourishData.title,
                                contentType = flourishData.contentType,
                                scrollyTexts = flourishData.scrollyTexts.map { scrollyText ->
                                    scrollyText?.let {
                                        // The mapped list keeps its length and its null slots. For
                                        // example, [s1, null] becomes [ScrollyText(s1.id,
                                        // s1.text), null], so indexes still match the source list.
                                        Flourish.ScrollyText(
                                            it.id,
                                            it.text
                                        )
                                    }
                                },
                                textColor = flourishData.textColor,
                                backgroundColor = flourishData.backgroundColor,
                                backgroundColorIframe = flourishData.backgroundColorIframe,
                                dataSrc = flourishData.dataSrc,
                                dataHeight = flourishData.dataHeight,
                                dataHeightMode = flourishData.dataHeightMode,
                                dataHeightUnit = flourishData.dataHeightUnit,
                                heightMobile = flourishData.heightMobile,
                                dataWidth = flourishData.dataWidth,
                                dataWidthUnit = flourishData.dataWidthUnit,
                            ),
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
