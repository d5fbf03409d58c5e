/*
 * Turns Draft.js atomic blocks whose data type is "recipe-ingredients" into RecipeIngredients
 * items wrapped in LoadableItem.Success. map builds a predicate and an anonymous BlockCreator. It
 * passes both to the shared BaseBlockMapper.mapToBlocks, along with the style, entity map, block
 * list and URL, and returns that call's result unchanged. The creator copies the title, the search
 * value and the data type from the API data, and converts each ingredient entry through
 * recipesApiDataToBlockData. The block-level fields it receives are passed through as they come.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRecipeIngredients
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.RecipeIngredients
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class RecipeIngredientsMapper(private val baseBlockMapper: BaseBlockMapper) : BlockMapper {

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // Both checks must hold. A non-atomic block whose data.type is "recipe-ingredients" does
        // not match, and neither does an atomic block of another data type.
        val condition = { block: ApiBlock ->
            block.type == TYPE_ATOMIC && block.data.type == TYPE_RECIPE_INGREDIENTS
        }

        val blockCreator = object : BaseBlockMapper.BlockCreator {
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

                // The cast needs the block's data object to be an ApiBlockDataRecipeIngredients at
                // runtime. The condition compares only type strings, so a data object of another
                // class would throw ClassCastException here.
                val recipeData = ((data as ApiBlockDataRecipeIngredients))

                return LoadableItem.Success(
                    item = RecipeIngredients(
                        data = RecipeIngredients.RecipeIngredientsData(
                            titleIngredients = recipeData.titleIngredients,
                            itemsIngredients = recipesApiDataToBlockData(recipeData.itemsIngredients),
                            search = recipeData.search,
                            type = data.type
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

        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            condition,
            blockCreator
        )
    }

    /**
     * Maps one to one and keeps the order. Each API ingredient becomes one ItemIngredientsBlock
     * with material, key, quantity and unit copied across, and an empty list gives an empty list.
     */
    private fun recipesApiDataToBlockData(itemsIngredients: List<ApiBlockDataRecipeIngredients.ItemIngredients>): List<RecipeIngredients.ItemIngredientsBlock> {
        return itemsIngredients.map { itemIngredient ->
            return@map  RecipeIngredients.ItemIngredientsBlock(
                material = itemIngredient.material,
                key = itemIngredient.key,
                quantity = itemIngredient.quantity,
                unit = itemIngredient.unit,
            )
        }
    }

     companion object {
         private const val TYPE_ATOMIC = "atomic"
         private const val TYPE_RECIPE_INGREDIENTS = "recipe-ingredients"
    }
}
