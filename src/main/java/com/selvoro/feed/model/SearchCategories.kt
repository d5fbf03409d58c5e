/*
 * Gson wraps the JSON "data" array; data can be null.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class SearchCategories(@SerializedName("data") val data: List<SearchCategoriesItem>?)
