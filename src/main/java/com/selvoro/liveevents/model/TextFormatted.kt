/*
 * Text plus optional url and style, each null by default.
 */
package com.selvoro.liveevents.model

data class TextFormatted(
    val text: String,
    val url: String? = null,
    val style: String? = null
)
