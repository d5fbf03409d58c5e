/*
 * Turns atomic API blocks whose data type is mais-lidas into GShowMaisLidas items, with the same
 * delegation as the gallery mapper: map hands the blocks to a reused BaseBlockMapper together with
 * blockFilter and a creator. The creator wraps each item in LoadableItem.Success and gets its Data
 * from getMaisLidasData. getMaisLidasData copies type and routes, and takes header and items from
 * the optional content. getItens converts each API item into a model Item, turning its index into
 * an Int.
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
import com.selvoro.multicontent.datatype.GShowApiBlockMaisLidas
import com.selvoro.multicontent.model.GShowMaisLidas

class GShowMaisLidasMapper() : BlockMapper {

    companion object {
        private const val BLOCK_DATA_TYPE = "mais-lidas"
        private const val BLOCK_TYPE = "atomic"
    }

    private val baseBlockMapper = BaseBlockMapper(InlineStyleRangesMapper(), EntityRangesMapper())

    override fun map(
            draftBlockStyle: DraftBlockStyle,
            entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
            blocks: List<ApiBlock>,
            url: String
    ): List<GenericItemContainer<*>> {
        // Each call builds a new creator. The blockFilter reference decides which blocks reach
        // that creator.
        return baseBlockMapper.mapToBlocks(
                draftBlockStyle,
                entityMap,
                blocks,
                url,
                ::blockFilter,
                blockCreate()
        )
    }

    /**
     * It returns true only for a block of type atomic whose data type is mais-lidas; a mini-post
     * or festival-gallery block gives false.
     */
    fun blockFilter(block: ApiBlock): Boolean {
        return block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE
    }

    /**
     * Every created item is a LoadableItem.Success, so a failure while converting the data
     * surfaces as an exception from create.
     */
    private fun blockCreate() = object : BaseBlockMapper.BlockCreator {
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
                return LoadableItem.Success(
                        GShowMaisLidas(
                                getMaisLidasData(data),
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

    /**
     * The nullable parameter is cast with as, so a null value or any data object other than
     * GShowApiBlockMaisLidas throws instead of producing empty Data.
     */
    private fun getMaisLidasData(data: ApiBlockData?): GShowMaisLidas.Data {
        // routes is read directly from the block data, while header and items are reached through
        // the nullable content.
        with(data as GShowApiBlockMaisLidas) {
            // A missing content gives a null header and an empty items list, never a null list.
            return GShowMaisLidas.Data(
                    type = this.type,
                    routes = GShowMaisLidas.Routes(
                            android = routes.android,
                            ios = routes.ios
                    ),
                    header = content?.header,
                    items = getItens(content?.items ?: mutableListOf())
            )
        }
    }

    /**
     * Items are mapped one to one in input order, so an empty list gives an empty list. Each index
     * passes through toInt(), and an exception from that conversion aborts the whole mapping.
     */
    private fun getItens(itens: List<GShowApiBlockMaisLidas.ApiItem>):
            List<GShowMaisLidas.Item> {
        return itens.map { apiItem -> GShowMaisLidas.Item(
                index = apiItem.index.toInt(),
                image = apiItem.image,
                title = apiItem.title,
                url = apiItem.url
        ) }
    }
}
