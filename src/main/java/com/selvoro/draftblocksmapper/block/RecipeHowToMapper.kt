/*
 * Turns "atomic" blocks whose data type is "recipe-how-to" into RecipeHowTo items that hold an
 * ordered list of steps, a search value and a title. RecipeHowToMapper gives BaseBlockMapper a
 * filter and a creator object. The creator casts the block data, converts its API steps with the
 * private helper recipeApiDataToBlockData, and returns the item as LoadableItem.Success.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRecipeHowTo
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.RecipeHowTo
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class RecipeHowToMapper(
        private val baseBlockMapper: BaseBlockMapper
) : BlockMapper {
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
                    blockFilter = { it.type == "atomic" && it.data.type == "recipe-how-to" },
                    blockCreator = object : BaseBlockMapper.BlockCreator {
                        // Gets one block's data and fields, reads only data for the recipe
                        // content, and copies the rest into RecipeHowTo unchanged.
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
                            // This bare cast smart-casts data for the rest of the function, so
                            // data.steps, data.search and data.titleHowto can be read without a
                            // new variable, and data of another class throws ClassCastException.
                            data as ApiBlockDataRecipeHowTo
                            return LoadableItem.Success(
                                    RecipeHowTo(
                                            RecipeHowTo.RecipeHowToData(
                                                    steps = recipeApiDataToBlockData(data.steps),
                                                    search = data.search,
                                                    titleHowTo = data.titleHowto ?: "",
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

    /**
     * Maps each API step to a StepBlock with the same content and key and keeps order and count.
     * For example, three steps give three StepBlocks in the same order, and an empty list gives an
     * empty list. The steps list itself must not be null, since the parameter type is
     * non-nullable.
     */
    private fun recipeApiDataToBlockData(recipeSteps: List<ApiBlockDataRecipeHowTo.Step>) =
            recipeSteps.map { recipeStep ->
                RecipeHowTo.StepBlock(
                        content = recipeStep.content,
                        key = recipeStep.key
                )
            }
}
