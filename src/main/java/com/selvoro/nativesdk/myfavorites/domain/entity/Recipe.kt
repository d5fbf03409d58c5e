/*
 * A saved recipe, holding only the shared favorite fields.
 */
package com.selvoro.nativesdk.myfavorites.domain.entity

import java.util.Date

data class Recipe(
    override val title: String,
    override val url: String,
    override val thumb: String?,
    override val created: Date?
) : MyFavoritesItem()
