/*
 * Turns atomic API blocks whose data type is show-galeria-de-fotos-gshow into
 * GshowShowGaleriaFotos items, each wrapped in LoadableItem.Success. As in the other block
 * mappers, map delegates to a BaseBlockMapper, giving it blockFilter to choose blocks and a
 * BlockCreator to build them. Here the data conversion lives inside the anonymous creator and
 * copies the whole gallery, one ImageData per source image.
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
import com.selvoro.multicontent.datatype.GShowApiBlockShowGaleriaFotos
import com.selvoro.multicontent.model.GshowShowGaleriaFotos

class GshowShowGaleriaFotosMapper : BlockMapper {

    /**
     * Both must match: an atomic block with any other data type, or a non-atomic block with this
     * data type, is not mapped here.
     */
    companion object {
        private const val BLOCK_TYPE = "atomic"
        private const val BLOCK_DATA_TYPE = "show-galeria-de-fotos-gshow"
    }

    /**
     * Built once per mapper instance and reused by every map call.
     */
    private val baseBlockMapper = BaseBlockMapper(
        InlineStyleRangesMapper(), EntityRangesMapper()
    )

    /**
     * The result is whatever mapToBlocks builds from the blocks that pass blockFilter. Each of
     * those goes through the creator made by blockCreate() for this call.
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
            ::blockFilter,
            blockCreate()
        )

    internal fun blockFilter(block: ApiBlock): Boolean =
        block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE

    /**
     * A new creator object is made on every map call. It holds no state, so two calls never share
     * data.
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
                // Arguments are positional in GshowShowGaleriaFotos's order, which differs from
                // GshowIntertitulo's. Since text, type, uniqueIdentifier and url are all Strings,
                // a misordered argument would still compile. The creator never returns a failure;
                // bad data shows up as an exception from the cast below.
                return LoadableItem.Success(
                    GshowShowGaleriaFotos(
                        getShowGaleriaFotosData(data),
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

            // Private to the anonymous creator, so only create can call it.
            private fun getShowGaleriaFotosData(data: ApiBlockData) =
                run {
                    // Throws ClassCastException unless data's runtime class is
                    // GShowApiBlockShowGaleriaFotos, so the data.type string checked by the filter
                    // must match that class. After this line, data is smart-cast.
                    data as GShowApiBlockShowGaleriaFotos
                    // Unlike the intertitulo mapper, there is no null fallback here: gallery, each
                    // file and each image are dereferenced directly.
                    GshowShowGaleriaFotos.Data(
                        type = data.type,
                        gallery = GshowShowGaleriaFotos.GalleryItem(
                            title = data.gallery.title,
                            caption = data.gallery.caption,
                            imageData = data.gallery.imageData.map { galleryItem ->
                                GshowShowGaleriaFotos.ImageData(
                                    id = galleryItem.id,
                                    file = GshowShowGaleriaFotos.File(
                                        url = galleryItem.file.url,
                                        width = galleryItem.file.width,
                                        type = galleryItem.file.type,
                                        height = galleryItem.file.height,
                                        isAnimated = galleryItem.file.isAnimated,
                                        thumborUrl = galleryItem.file.thumborUrl
                                    ),
                                    name = galleryItem.name,
                                    rightsHolder = galleryItem.rightsHolder,
                                    image = GshowShowGaleriaFotos.Image(
                                        slide = galleryItem.image.slide
                                    )
                                )
                            }
                        )
                    )
                }
        }
}
