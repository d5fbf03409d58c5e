/*
 * Turns Draft.js atomic blocks whose data type is show-shortz into Gshortz items. map gives the
 * shared BaseBlockMapper a predicate over ApiBlock and an anonymous BlockCreator. The creator
 * wraps each Gshortz in LoadableItem.Success, with data built by getGshortzData from the cast
 * block data. That function copies the title, offer, tenant and ad fields. It also assembles a
 * RecirculationCard from three flat recirculation fields of the same block data.
 */
package com.selvoro.multicontent.mapper

import com.selvoro.draftblocksmapper.EntityRangesMapper
import com.selvoro.draftblocksmapper.InlineStyleRangesMapper
import com.selvoro.draftblocksmapper.block.BaseBlockMapper
import com.selvoro.draftblocksmapper.block.BlockMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.selvoro.multicontent.datatype.GshowApiBlockGshortz
import com.selvoro.multicontent.model.Gshortz
import com.selvoro.shortvideos.ui.rail.RecirculationCard

class GshortzMapper : BlockMapper {
    companion object {
        private const val BLOCK_TYPE = "atomic"
        private const val BLOCK_DATA_TYPE = "show-shortz"
    }

    /**
     * Created once per instance and reused by every map call.
     */
    private val baseBlockMapper = BaseBlockMapper(InlineStyleRangesMapper(), EntityRangesMapper())

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle, entityMap, blocks, url, this::blockFilter, blockCreate()
        )
    }

    private fun blockFilter(block: ApiBlock): Boolean {
        // Both the block type and the data type must match for a block to be accepted.
        return block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE
    }

    private fun blockCreate(): BaseBlockMapper.BlockCreator {
        return object : BaseBlockMapper.BlockCreator {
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
                // The result is always Success; errors in getGshortzData surface as exceptions.
                return LoadableItem.Success(
                    Gshortz(
                        getGshortzData(data),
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
    }

    private fun getGshortzData(data: ApiBlockData): Gshortz.Data {
        // Throws ClassCastException for other ApiBlockData subtypes.
        val gshortz = data as GshowApiBlockGshortz

        // Named arguments bind each value to its Data parameter, so reordering Data's constructor
        // does not shift values. The RecirculationCard is always built, even when
        // recirculationCard is false. Its last two arguments are fixed at null and 0 and are not
        // read from the block.
        return Gshortz.Data(
            type = gshortz.type,
            title = gshortz.title,
            offerId = gshortz.offerId,
            tenantId = gshortz.tenantId,
            adUnit = gshortz.adUnit,
            adAccountId = gshortz.adAccountId,
            complementoAdUnit = gshortz.complementoAdUnit,
            showVideosTitle = gshortz.shouldShowVideosTitle,
            showRecirculationCard = gshortz.recirculationCard,
            cardRecirculacao = RecirculationCard(
                gshortz.recirculationCardTitle,
                gshortz.recirculationCardUrl,
                gshortz.recirculationCardImg,
                null,
                0
            )
        )
    }
}
