/*
 * Holds one optional hyperlink colour string, null when absent.
 */
package com.dortavik.feedcore.data.entity

data class ColorsApi(
    val hiperlinkColor: String? = null
)
