/*
 * Holds a recipe ingredients block as kotlinx-serializable data: a title, search text, the type
 * that ApiBlockData requires, and the ingredient rows.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataRecipeIngredients(
    val titleIngredients: String,
    val itemsIngredients: List<ItemIngredients>,
    val search: String,
    override val type: String
): ApiBlockData {

    /**
     * Each ingredient row keeps its quantity as a String, not a number.
     */
    @Serializable
    data class ItemIngredients(
        val material: String,
        val key: String,
        val quantity: String,
        val unit: String
    )
}
