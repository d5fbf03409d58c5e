/*
 * Converts atomic blocks whose data type is "card-de-oferta" into CardOferta items. The map method
 * passes the shared BaseBlockMapper two things: a filter that picks those blocks, and a creator
 * that copies the offer card's type, title, description, image, bullet texts and links from the
 * API data into the local CardOferta model types. The creator then wraps the built item in
 * LoadableItem.Success, so this mapper has no path that produces a failed item.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataCardOferta
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.CardOferta
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

/**
 * Holds no state besides the injected BaseBlockMapper, and each map call builds a fresh filter and
 * creator object.
 */
class CardOfertaMapper(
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
        blockFilter = { it.type == "atomic" && it.data.type == "card-de-oferta" },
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
                // This is an unchecked cast that throws ClassCastException if data is any other
                // ApiBlockData subtype. It depends on only blocks that passed the card-de-oferta
                // filter reaching create.
                data as ApiBlockDataCardOferta
                // data.image is read without a safe call, but its file is read through safe calls.
                // When file is null, the result is still a non-null Image holding a File and a
                // Crop whose fields are all null. A null crop gives the same result for the Crop
                // fields only.
                val dataInternal = CardOferta.CardOfertaData(
                    type = data.type,
                    title = data.title,
                    image = CardOferta.Image(
                        file = CardOferta.File(
                            thumborUrl = data.image.file?.thumborUrl,
                            type = data.image.file?.type,
                            width = data.image.file?.width,
                            url = data.image.file?.url,
                            height = data.image.file?.height,
                            isAnimated = data.image.file?.isAnimated,
                            crop = CardOferta.Crop(
                                x = data.image.file?.crop?.x,
                                y = data.image.file?.crop?.y,
                                bottom = data.image.file?.crop?.bottom,
                                right = data.image.file?.crop?.right,
                                height = data.image.file?.crop?.height,
                                width = data.image.file?.crop?.width
                            )
                        )
                    ),
                    bulletTexts = data.bulletTexts.map {
                        // Each API bullet becomes one local BulletTexts in the same order, so an
                        // empty list maps to an empty list.
                        CardOferta.BulletTexts(
                            id = it.id,
                            text = it.text
                        )
                    },
                    links = data.links.map {
                        // Links are copied one to one in order, errorLink included, with no check
                        // or change to url.
                        CardOferta.Links(
                            id = it.id,
                            text = it.text,
                            url = it.url,
                            errorLink = it.errorLink
                        )
                    },
                    description = data.description
                )

                // The block's own type, style and url come from create's parameters, while
                // dataInternal.type comes from the API data.
                return LoadableItem.Success(
                    CardOferta(
                        data = dataInternal,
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
