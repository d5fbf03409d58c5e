/*
 * Turns Draft.js atomic blocks whose data type is "partners-embed" into Partners items.
 * PartnersMapper hands BaseBlockMapper.mapToBlocks the raw blocks, entity map, style and url,
 * together with a predicate and a BlockCreator. The creator casts each block's data to
 * ApiBlockDataPartners and wraps the built Partners in LoadableItem.Success. The mapper keeps no
 * state beyond the injected BaseBlockMapper.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataPartners
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Partners
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class PartnersMapper(private val baseBlockMapper: BaseBlockMapper) :
        BlockMapper {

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
                { block -> block.type == "atomic" && block.data.type == "partners-embed" },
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

                        // Nothing checks the class before this cast, so data of any other
                        // ApiBlockData subtype throws ClassCastException here instead of producing
                        // a failure LoadableItem.
                        val apiBlockData = data as ApiBlockDataPartners
                        // Only the code field of the API fields is copied into Partners.Fields,
                        // and the partners value is passed as is. The creator's type parameter is
                        // used twice: once inside PartnersData and once as the item's own type.
                        val partners = Partners(
                                Partners.PartnersData(
                                        apiBlockData.partners,
                                        Partners.Fields(apiBlockData.fields.code),
                                        type),
                                text,
                                depth,
                                inlineStyleRanges,
                                entityRanges,
                                type,
                                style,
                                uniqueIdentifier,
                                url
                        )

                        return LoadableItem.Success(partners)
                    }

                })
    }
}
