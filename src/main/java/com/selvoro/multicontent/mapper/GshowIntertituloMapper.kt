/*
 * Turns API blocks whose type is atomic and whose data type is intertitulo-block into
 * GshowIntertitulo items, each wrapped in LoadableItem.Success. map passes the blocks, entity map,
 * style and url to a shared BaseBlockMapper, along with blockFilter to pick the blocks and a
 * BlockCreator to build one item per picked block. getIntertituloData copies the typed block data
 * into the model.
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
import com.selvoro.multicontent.datatype.GShowApiBlockIntertitulo
import com.selvoro.multicontent.model.GshowIntertitulo

class GshowIntertituloMapper : BlockMapper {

    /**
     * A block is taken only when both values match, so an atomic block with any other data type is
     * skipped.
     */
    companion object {
        private const val BLOCK_TYPE = "atomic"
        private const val BLOCK_DATA_TYPE = "intertitulo-block"
    }

    private val baseBlockMapper = BaseBlockMapper(
        InlineStyleRangesMapper(), EntityRangesMapper()
    )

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
            ::blockFilter,
            blockCreate()
        )

    /**
     * For example, atomic with intertitulo-block passes, while atomic with
     * show-galeria-de-fotos-gshow fails.
     */
    internal fun blockFilter(block: ApiBlock): Boolean =
        block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE

    /**
     * A new stateless creator is made on every map call, so each item depends only on the
     * arguments passed to create.
     */
    private fun blockCreate(): BaseBlockMapper.BlockCreator =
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
                url: String
            ): LoadableItem<GenericItem> {
                // Arguments are positional and follow GshowIntertitulo's constructor order, not
                // the order of create's parameters. text, type, uniqueIdentifier and url are all
                // Strings, so swapping any of them would still compile.
                return LoadableItem.Success(
                    GshowIntertitulo(
                        getIntertituloData(data),
                        depth,
                        entityRanges,
                        inlineStyleRanges,
                        style,
                        text,
                        type,
                        uniqueIdentifier,
                        url
                    )
                )
            }
        }

    private fun getIntertituloData(data: ApiBlockData) =
        run {
            // This cast throws ClassCastException if data is some other ApiBlockData subtype. The
            // filter checks only the data.type string, so that string and the runtime class must
            // agree. After the cast, data is smart-cast and its fields can be read below.
            data as GShowApiBlockIntertitulo
            // When mobile or its file is absent, thumborUrl falls back to an empty string and
            // height and rightsHolder stay null, so a Mobile with a File is always built.
            GshowIntertitulo.Data(
                type = data.type,
                title = data.title,
                textColor = data.textColor,
                sizeTitle = data.sizeTitle,
                positionTitle = data.positionTitle,
                mobile = GshowIntertitulo.Mobile(
                    file = GshowIntertitulo.File(
                        thumborUrl = data.mobile?.file?.thumborUrl ?: "",
                        height = data.mobile?.file?.height
                    ),
                    rightsHolder = data.mobile?.rightsHolder
                )
            )
        }
}
