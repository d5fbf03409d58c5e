/*
 * Turns atomic blocks whose data type is "votacao" into Votacao poll items. map does no looping
 * itself: it hands BaseBlockMapper.mapToBlocks a filter that picks those blocks and a creator that
 * builds each item. The creator copies the poll title, poll URL and optional image out of the API
 * data. It keeps the block's text, ranges, style and identifier as they are and wraps the result
 * in LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataVotacao
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Votacao
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class VotacaoMapper(private val baseBlockMapper: BaseBlockMapper) :
    BlockMapper {

    /**
     * draftBlockStyle, entityMap, blocks and url go to mapToBlocks unchanged. The filter needs
     * both checks: the outer block type must be "atomic" and its data type must be "votacao". An
     * atomic block whose data type is, say, "youtube" fails it.
     */
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> =
        baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { it.type == "atomic" && it.data.type == "votacao" },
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
                    // The cast assumes data is an ApiBlockDataVotacao. Any other ApiBlockData
                    // subtype makes it throw ClassCastException, so the creator returns no item
                    // for that block.
                    val votacao = data as ApiBlockDataVotacao
                    val pollImage = votacao.pollImage
                    val pollTitle = votacao.pollTitle
                    val pollUrl = votacao.pollUrl

                    // A null pollImage gives a null image, so the poll still maps without a
                    // picture. A null thumborUrl becomes an empty string rather than null.
                    val image = pollImage?.let {
                        // The Crop arguments are positional in the order top, left, bottom, right,
                        // height, width. Each FileSize takes url, width, height for the s, m and l
                        // sizes. These calls must keep the constructors' parameter order, or
                        // values land in the wrong fields.
                        Votacao.Image(
                            url = pollImage.url,
                            width = pollImage.width,
                            height = pollImage.height,
                            thumborUrl = pollImage.thumborUrl ?: "",
                            crop = Votacao.Crop(
                                pollImage.crop.top,
                                pollImage.crop.left,
                                pollImage.crop.bottom,
                                pollImage.crop.right,
                                pollImage.crop.height,
                                pollImage.crop.width
                            ),
                            size = Votacao.Size(
                                s = Votacao.FileSize(
                                    pollImage.sizes.s.url,
                                    pollImage.sizes.s.width,
                                    pollImage.sizes.s.height
                                ),
                                m = Votacao.FileSize(
                                    pollImage.sizes.m.url,
                                    pollImage.sizes.m.width,
                                    pollImage.sizes.m.height
                                ),
                                l = Votacao.FileSize(
                                    pollImage.sizes.l.url,
                                    pollImage.sizes.l.width,
                                    pollImage.sizes.l.height
                                )
                            )
                        )
                    }

                    // The arguments are positional: title, URL, image, then data.type. data.type
                    // is the inner data type, which is "votacao" for blocks that pass the filter.
                    // It is not the outer block type passed as type below.
                    val votacaoData = Votacao.VotacaoData(
                        pollTitle,
                        pollUrl,
                        image,
                        data.type
                    )

                    // Only data is rebuilt. Text, depth, both range lists, type, style,
                    // uniqueIdentifier and url are passed through as the creator received them.
                    val votacaoBlock = Votacao(
                        data = votacaoData,
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url
                    )
                    // Every normal return is Success; the creator has no path to another
                    // LoadableItem state.
                    return LoadableItem.Success(votacaoBlock)
                }
            }
        )
}
