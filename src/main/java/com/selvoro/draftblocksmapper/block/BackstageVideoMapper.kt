/*
 * Converts atomic blocks whose data type is "backstage-video" into local BackstageVideo items.
 * Like the photo mapper, it takes an optional EntityInfoMove, forwards it to
 * baseBlockMapper.mapToBlocks, and stores on each item the value the creator receives. The creator
 * maps the block's identifier, caption and type directly. It builds a VideoMetadata only when the
 * block's metadata is the MetaDataVideo variant; otherwise the item's metadata is null.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataBackstageVideo
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.BackstageVideo
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class BackstageVideoMapper(
    private val baseBlockMapper: BaseBlockMapper
): BlockMapperConfront {

    /**
     * entityInfoMove may be null and is passed through without being read here.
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
                block.data.type == "backstage-video"
            },
            blockCreatorConfront = object : BaseBlockMapper.BlockCreatorConfront {
                // The entityInfoMove parameter here shadows map's own, and it is the value written
                // onto the item.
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
                    // Relies on video blocks carrying ApiBlockDataBackstageVideo; any other
                    // subtype throws ClassCastException.
                    data as ApiBlockDataBackstageVideo
                    // Copied into a local val so the `is` check below can smart-cast it. A
                    // property read directly cannot be smart-cast when it is declared in another
                    // module or has a custom getter.
                    val videoMetadata = data.videoMetadata
                    // The result is always Success. The item's id comes from data.identifier.
                    return LoadableItem.Success(
                        BackstageVideo(
                            BackstageVideo.BackstageVideoData(
                                id = data.identifier,
                                caption = data.caption,
                                videoMetadata = if (videoMetadata is ApiBlockDataBackstageVideo.ApiVideoMetaDataOrEmpty.MetaDataVideo) {
                                    // A missing duration becomes 0L, so a null duration gives an
                                    // item whose duration is 0. description, urlForConsumption and
                                    // thumb keep their values, including null.
                                    BackstageVideo.VideoMetadata(
                                        duration = videoMetadata.value.duration ?: 0L,
                                        description = videoMetadata.value.description,
                                        urlForConsumption = videoMetadata.value.urlForConsumption,
                                        thumb = videoMetadata.value.thumb
                                    )
                                } else {
                                    // Any ApiVideoMetaDataOrEmpty value that is not MetaDataVideo
                                    // leaves the item with no metadata, instead of a VideoMetadata
                                    // with empty fields.
                                    null
                                },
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
