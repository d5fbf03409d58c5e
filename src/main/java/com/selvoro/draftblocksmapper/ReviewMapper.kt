/*
 * Turns review blocks of a draft post into local Review items. ReviewMapper implements BlockMapper
 * by passing the post's style, entity map, blocks and url to baseBlockMapper.mapToBlocks, together
 * with two things of its own. The first is a predicate that accepts a block only when its type is
 * "atomic" and its data type is "review". The second is a creator that builds one item from a
 * block's data and layout fields. The only state it holds is the injected baseBlockMapper.
 */
package com.selvoro.draftblocksmapper

import com.selvoro.draftblocksmapper.block.BaseBlockMapper
import com.selvoro.draftblocksmapper.block.BlockMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataReview
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.Review
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class ReviewMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {

    /**
     * Returns exactly what mapToBlocks produces and adds no sorting of its own. Both string checks
     * in the predicate must hold, so an atomic block with any other data type is left out.
     */
    override fun map(draftBlockStyle: DraftBlockStyle, entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>, blocks: List<ApiBlock>, url: String)
            : List<GenericItemContainer<*>> {
        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            blockFilter = { block ->
                block.type == "atomic"
                        &&
                block.data.type == "review"
            },
            blockCreator = object : BaseBlockMapper.BlockCreator {
                // Copies text, depth, both range lists, type, style, uniqueIdentifier and url onto
                // the item unchanged, so the item keeps the block's layout as it was given.
                override fun  create(data: ApiBlockData, text: String, depth: Int, inlineStyleRanges: List<InlineStyleRange>, entityRanges: List<EntityRange>, type: String, style: DraftBlockStyle, uniqueIdentifier: String, url: String): LoadableItem<GenericItem> {
                    // Casts data, which also smart-casts it for the reads below. This relies on
                    // review blocks carrying ApiBlockDataReview; any other subtype throws
                    // ClassCastException here.
                    data as ApiBlockDataReview
                    // The result is always Success. A ReviewType is built even when
                    // data.reviewType is null; in that case its label and value are both null, but
                    // the ReviewType itself is not null.
                    return LoadableItem.Success(
                        Review(
                            Review.ReviewData(
                                type = type,
                                caption = data.caption,
                                finalScore = data.finalScore,
                                reviewComment = data.reviewComment,
                                reviewItem = data.reviewItem,
                                reviewTitle = data.reviewTitle,
                                reviewType = com.selvoro.draftjssdk.datatypeslocal.block.Review.ReviewType(
                                    label = data.reviewType?.label,
                                    value = data.reviewType?.value
                                )
                            ),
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
}
