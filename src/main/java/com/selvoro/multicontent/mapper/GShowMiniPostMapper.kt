/*
 * Turns atomic API blocks whose data type is mini-post into GShowMiniPost items, following the
 * same route as the other mappers. map passes the blocks to a reused BaseBlockMapper with
 * blockFilter and with a creator that wraps each item in LoadableItem.Success. getMiniPostData
 * copies the API fields into GShowMiniPost.Data, renaming image to imageUrl. It reads routes
 * through safe calls, so a missing routes object still yields a Routes value.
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
import com.selvoro.multicontent.datatype.GShowApiBlockMiniPost
import com.selvoro.multicontent.model.GShowMiniPost

class GShowMiniPostMapper() : BlockMapper {

    companion object {
        private const val BLOCK_DATA_TYPE = "mini-post"
        private const val BLOCK_TYPE = "atomic"
    }

    private val baseBlockMapper = BaseBlockMapper(InlineStyleRangesMapper(), EntityRangesMapper())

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
                ::blockFilter,
                blockCreate()
        )
    }

    /**
     * It returns true only for a block of type atomic whose data type is mini-post; a mais-lidas
     * or festival-gallery block gives false.
     */
    fun blockFilter(block: ApiBlock): Boolean {
        return block.type == BLOCK_TYPE && block.data.type == BLOCK_DATA_TYPE
    }

    /**
     * A fresh creator is built for each call. Its create keeps text, depth, ranges, style,
     * identifier and url as received and converts only the block data.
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
                        GShowMiniPost(
                                getMiniPostData(data),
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
     * The parameter is cast with as, so null or any other data class throws. routes is the only
     * field read with safe calls.
     */
    private fun getMiniPostData(data: ApiBlockData?): GShowMiniPost.Data {
        with(data as GShowApiBlockMiniPost) {
            // A null routes still produces a Routes object with android and ios both null, so the
            // routes field of the resulting Data is never null.
            return GShowMiniPost.Data(
                    imageUrl = image,
                    url = url,
                    title = title,
                    type = type,
                    typePost = typePost,
                    routes = GShowMiniPost.Routes(
                            android = routes?.android,
                            ios = routes?.ios
                    )
            )
        }
    }
}
