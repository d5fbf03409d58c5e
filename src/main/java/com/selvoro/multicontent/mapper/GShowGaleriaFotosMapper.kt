/*
 * Turns API blocks of type atomic whose data type is festival-gallery into GShowGaleriaFotos
 * items. map hands the block list to a BaseBlockMapper together with blockFilter, which selects
 * the matching blocks, and with a creator object that builds each item from the block's data,
 * text, depth, style and range lists. The creator wraps every result in LoadableItem.Success.
 * getGaleriaFotosData copies the API gallery field by field into the model's nested Data,
 * EventDate, EventType and ImageData classes. Apart from the BaseBlockMapper, which every map call
 * reuses, the mapper keeps no state between calls.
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
import com.selvoro.multicontent.datatype.GShowApiBlockGaleriaFotos
import com.selvoro.multicontent.model.GShowGaleriaFotos

class GShowGaleriaFotosMapper() : BlockMapper {

    companion object {
        /**
         * A block is mapped only when both constants match, so an atomic block with another data
         * type, such as mais-lidas, is skipped here and picked up by GShowMaisLidasMapper.
         */
        private const val BLOCK_DATA_TYPE = "festival-gallery"
        private const val BLOCK_TYPE = "atomic"
    }

    /**
     * It is built once for each mapper instance and reused across map calls, and it is given fresh
     * inline-style and entity range mappers.
     */
    private val baseBlockMapper = BaseBlockMapper(InlineStyleRangesMapper(), EntityRangesMapper())

    override fun map(
            draftBlockStyle: DraftBlockStyle,
            entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
            blocks: List<ApiBlock>,
            url: String
    ): List<GenericItemContainer<*>> {
        // Each call passes blockFilter as a function reference and a newly built creator. Which
        // blocks are emitted, and in what order, is decided inside mapToBlocks.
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
     * It is public so it can be passed as a reference. It returns true only when the block type is
     * atomic and the data type is festival-gallery, so an atomic/mini-post block gives false.
     */
    fun blockFilter(block: ApiBlock): Boolean {
        return block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE
    }

    /**
     * Each call returns a new anonymous BlockCreator. create never yields a non-success state,
     * because every block it handles is wrapped in LoadableItem.Success.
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
                // The gallery data is converted first, so an exception from getGaleriaFotosData
                // propagates out of create rather than becoming a non-success item.
                return LoadableItem.Success(
                        GShowGaleriaFotos(
                                getGaleriaFotosData(data),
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
     * The parameter is declared nullable but is cast with as. A null value, or data of any other
     * class, makes the cast throw instead of returning a default.
     */
    private fun getGaleriaFotosData(blockData: ApiBlockData?): GShowGaleriaFotos.Data {
        with(blockData as GShowApiBlockGaleriaFotos) {
            return GShowGaleriaFotos.Data(
                    type = type,
                    gallery = GShowGaleriaFotos.GalleryItem(
                            title = gallery.title,
                            caption = gallery.caption,
                            search = gallery.search,
                            eventDate = with(gallery.eventDate) {
                                // Nested API objects are rebuilt as model classes, so the model
                                // holds new EventDate and EventType instances rather than the API
                                // ones.
                                GShowGaleriaFotos.EventDate(
                                        value = value,
                                        label = label,
                                        description = description
                                )
                            },
                            eventType = with(gallery.eventType) {
                                GShowGaleriaFotos.EventType(
                                        value = value,
                                        label = label,
                                        tag = tag
                                )
                            },
                            imageData = gallery.imageData.map {
                                with(it) {
                                    // Inside with(it), id, date, name, rightsHolder and tags come
                                    // from the image item, while the file and image fields are
                                    // read through it explicitly. Both forms refer to the same
                                    // item.
                                    GShowGaleriaFotos.ImageData(
                                            id = id,
                                            file = GShowGaleriaFotos.File(
                                                    url = it.file.url,
                                                    width = it.file.width,
                                                    type = it.file.type,
                                                    height = it.file.height,
                                                    isAnimated = it.file.isAnimated,
                                                    thumborUrl = it.file.thumborUrl
                                            ),
                                            date = date,
                                            image = GShowGaleriaFotos.Image(
                                                    grid = it.image.grid,
                                                    mosaic = GShowGaleriaFotos.Mosaic(
                                                            principal = it.image.mosaic.principal,
                                                            others = it.image.mosaic.others
                                                    ),
                                                    slide = GShowGaleriaFotos.Slide(
                                                            landscape = it.image.slide.landscape,
                                                            portrait = it.image.slide.portrait
                                                    )
                                            ),
                                            name = name,
                                            rightsHolder = rightsHolder,
                                            tags = tags
                                    )
                                }
                            }
                    )
            )
        }
    }

}
