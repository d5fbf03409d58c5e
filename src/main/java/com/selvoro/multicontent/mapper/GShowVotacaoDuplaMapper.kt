/*
 * Turns Draft.js atomic blocks whose data type is votacao-agregada into GShowVotacaoDupla items.
 * map gives the shared BaseBlockMapper a predicate over ApiBlock and an anonymous BlockCreator.
 * The creator wraps each GShowVotacaoDupla in LoadableItem.Success. It fills the item's data
 * through getVotacaoDuplaData, which casts the raw block data and copies the poll fields one by
 * one. Besides the BaseBlockMapper instance, nothing is kept between calls.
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
import com.selvoro.multicontent.datatype.GShowApiBlockVotacaoDupla
import com.selvoro.multicontent.model.GShowVotacaoDupla

class GShowVotacaoDuplaMapper : BlockMapper {
    companion object {
        private const val BLOCK_TYPE = "atomic"
        private const val BLOCK_DATA_TYPE = "votacao-agregada"
    }

    /**
     * One instance per mapper, reused across map calls.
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
        // A block matches only when both its block type and its data type agree; other atomic
        // blocks are left out.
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
                // The result is always Success; a failed cast in getVotacaoDuplaData throws rather
                // than returning a failed item.
                return LoadableItem.Success(
                    GShowVotacaoDupla(
                        getVotacaoDuplaData(data),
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

    private fun getVotacaoDuplaData(data: ApiBlockData): GShowVotacaoDupla.Data {
        // Throws ClassCastException for any other ApiBlockData subtype.
        val dupla = data as GShowApiBlockVotacaoDupla

        val type = dupla.type
        val title = dupla.poll.title
        val status = dupla.poll.status
        val image = dupla.poll.image
        // A Support object is always created. When poll.support is null, its title and url both
        // become null, and the Support itself is not null.
        val support = GShowVotacaoDupla.Support(dupla.poll.support?.title, dupla.poll.support?.url)
        val fansVoteUrl = dupla.poll.urlFansVote
        val singleVoteUrl = dupla.poll.urlSingleVote

        // These arguments are positional, and status comes before title here. If Poll's
        // constructor parameters were reordered, values could swap wherever their types match.
        return GShowVotacaoDupla.Data(
            type,
            GShowVotacaoDupla.Poll(
                status,
                title,
                image,
                support,
                fansVoteUrl,
                singleVoteUrl
            )
        )
    }
}
