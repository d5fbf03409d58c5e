/*
 * Immutable page metadata value that gets structural equality and copy from being a data class.
 */
package com.dortavik.multicontent

import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.dortavik.multicontent.data.entity.ApiRawExternalSource

/**
 * isFavorite defaults to false but comes before required fields, so callers that leave it out must
 * pass the later ones by name.
 */
data class MultiContentPageInfo(
    val title: String,
    val editorialTitle: String,
    val editorialPath: String,
    val editoriaUrl: String,
    val structureTree: List<String>,
    val style: DraftBlockStyle,
    val isFavorite : Boolean = false,
    val editoriaLabel: String,
    /**
     * External source information
     */
    val externalSource: ApiRawExternalSource,
    val id: String
)
