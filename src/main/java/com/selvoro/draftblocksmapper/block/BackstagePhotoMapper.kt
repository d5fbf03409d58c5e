/*
 * Converts atomic blocks whose data type is "backstage-photo" into local BackstagePhoto items. As
 * a BlockMapperConfront, its map takes an optional EntityInfoMove and passes it to
 * baseBlockMapper.mapToBlocks, along with a selecting predicate and a BlockCreatorConfront. The
 * creator receives an entityInfoMove as a parameter and stores that value on each item it builds.
 * The photo file is converted by the injected DraftFileMapper.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftblocksmapper.DraftFileMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataBackstagePhoto
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.BackstagePhoto
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class BackstagePhotoMapper(
    private val baseBlockMapper: BaseBlockMapper,
    private val draftFileMapper: DraftFileMapper
): BlockMapperConfront {

    /**
     * entityInfoMove may be null. It is forwarded as it is and is never inspected in this class.
     */
    override fun map(draftBlockStyle: DraftBlockStyle, entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>, blocks: List<ApiBlock>, url: String, entityInfoMove: EntityInfoMove?)
            : List<GenericItemContainer<*>> {
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { block ->
                block.type == "atomic"
                        &&
                block.data.type == "backstage-photo"
            },
            blockCreatorConfront = object : BaseBlockMapper.BlockCreatorConfront {
                // Inside this method the entityInfoMove parameter shadows the one given to map.
                // The value stored on the item is therefore whatever mapToBlocks passes here, not
                // necessarily map's own argument.
                override fun  create(
                    data: ApiBlockData,
                    text: String,
                    depth: Int,
                    inlineStyleRanges: List<InlineStyleRange>,
                    entityRanges: List<EntityRange>,
                    type: String,
                    style: DraftBlockStyle,
                    uniqueIdentifier: String,
                    url: String,
                    entityInfoMove: EntityInfoMove?
                ): LoadableItem<GenericItem> {
                    // Relies on photo blocks carrying ApiBlockDataBackstagePhoto; any other
                    // subtype throws ClassCastException. The cast also smart-casts data for the
                    // reads below.
                    data as ApiBlockDataBackstagePhoto
                    // The result is always Success. rightsHolder, caption and type are copied
                    // straight across. file is the only transformed field, with one
                    // draftFileMapper.map call per block.
                    return LoadableItem.Success(
                        BackstagePhoto(
                            BackstagePhoto.BackstagePhotoData(
                                rightsHolder = data.rightsHolder,
                                caption = data.caption,
                                file = draftFileMapper.map(data.file),
                                type = data.type
                            ),
                            text = text,
                            depth = depth,
                            inlineStyleRanges = inlineStyleRanges,
                            entityRanges = entityRanges,
                            type = type,
                            style = style,
                            uniqueIdentifier = uniqueIdentifier,
                            url = url,
                            entityInfoMove = entityInfoMove
                        )
                    )
                }
            },
            entityInfoMove = entityInfoMove
        )
    }
}
