/*
 * Converts "atomic" blocks whose data type is "recipe-description" into RecipeDescription items
 * and puts a default in place of each missing field. RecipeDescriptionMapper passes its arguments
 * by name to BaseBlockMapper, along with a filter and a creator object. The creator casts the
 * block data and flattens nested values such as the yield type's label and the channel's logo and
 * url into RecipeDescriptonData. It returns the item at once as LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRecipeDescription
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypesapi.serializer.StringOrEmptySerializer
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.RecipeDescription
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class RecipeDescriptionMapper(
    private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> =
        baseBlockMapper.mapToBlocks(
            draftBlockStyle = draftBlockStyle,
            entityMap = entityMap,
            blocks = blocks,
            url = url,
            blockFilter = { it.type == "atomic" && it.data.type == "recipe-description" },
            blockCreator = object : BaseBlockMapper.BlockCreator {
                // Builds the item from one block, and each nullable field read from the API data
                // gets a fallback, so none of them is null in the result.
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
                    // Data of any class other than ApiBlockDataRecipeDescription throws
                    // ClassCastException here.
                    val recipeDescription = data as ApiBlockDataRecipeDescription
                    return LoadableItem.Success(
                        item = RecipeDescription(
                            RecipeDescription.RecipeDescriptonData(
                                takenTime = recipeDescription.takenTime ?: 0,
                                takenTimeUnit = recipeDescription.takenTimeUnit ?: 0,
                                yield = recipeDescription.yield ?: 0,
                                description = recipeDescription.description ?: "",
                                // Only a string logo is kept; an empty or missing logo becomes ""
                                logo = (recipeDescription.logo as? StringOrEmptySerializer.ApiStringOrEmptyString)?.value ?: "",
                                label = recipeDescription.label ?: "",
                                link = recipeDescription.link ?: "",
                                yieldLabel = recipeDescription.yieldType?.label ?: "",
                                channelLogo = recipeDescription.channel?.logo ?: "",
                                channelUrl = recipeDescription.channel?.url ?: "",
                                hosts = recipeDescription.hosts ?: emptyList(),
                                type = type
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
