/*
 * Holds one optional title and, unlike its siblings, is not Parcelable.
 */
package com.dortavik.feedcore.data.entity

data class StyleApi (
    val title: String? = null
)
