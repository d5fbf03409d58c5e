/*
 * Mirrors GShowNewMaisLidas field for field: title is required, url and image are nullable but
 * must be passed, and the rest default to null.
 */
package com.selvoro.multicontent.model

data class GShowNewMiniPost(
        val url: String?,
        val image: Image?,
        val section: String? = null,
        val video: Any? = null,
        val category: String? = null,
        val title: String,
        val chapeu: Any? = null,
        val summary: String? = null,
        val convertUrl: String? = null
)
