/*
 * Models a photo block of a Draft document as an immutable data class that implements DraftBlock.
 * The nested BackstagePhotoData holds the image DraftFile and its caption.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.DraftFile
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Adds a nullable entityInfoMove to the DraftBlock members. Because it is a constructor property,
 * equals, hashCode and copy include it.
 */
data class BackstagePhoto(
    override val data: BackstagePhotoData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
    val entityInfoMove: EntityInfoMove?
) : DraftBlock {

    /**
     * rightsHolder, caption and file are non-null, so a photo's data cannot be built without all
     * three.
     */
    data class BackstagePhotoData(
        val rightsHolder: String,
        val caption: String,
        val file: DraftFile,
        override val type: String
    ) : DraftBlockData
}
