/*
 * Models a recipe-ingredients draft block as an immutable value that supplies every DraftBlock
 * property through its constructor, with nested types for its data payload and for each ingredient
 * row.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class RecipeIngredients
(
    override val data: DraftBlockData,
    override val text: String,
    override val depth:Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url:String
):DraftBlock {
    // The block's data field is typed as the DraftBlockData interface, so reaching
    // titleIngredients or itemsIngredients from a block needs a type check or cast.
    data class RecipeIngredientsData(
        val titleIngredients: String,
        val itemsIngredients: List<ItemIngredientsBlock>,
        val search: String,
        override val type:String
    ):DraftBlockData

    // Quantity and unit are plain strings, so amounts are kept exactly as given, with no numeric
    // parsing or unit checking here.
    data class ItemIngredientsBlock(
        val material: String,
        val key: String,
        val quantity: String,
        val unit: String
    )
}
