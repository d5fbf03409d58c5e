/*
 * Models one content block as immutable data: GshowIntertitulo fills the DraftBlock contract, and
 * its data field holds a nested Data payload whose optional mobile entry points to a File image
 * reference.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import kotlinx.serialization.Serializable

data class GshowIntertitulo(
    override val data: Data,
    override val depth: Int,
    override val entityRanges: List<EntityRange>,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val style: DraftBlockStyle,
    override val text: String,
    override val type: String,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {
    /**
     * Payload specific to this block type; every field besides type is nullable, so a block may
     * omit its title styling or its mobile image.
     */
    data class Data(
        override val type: String,
        val title: String?,
        val textColor: String?,
        val sizeTitle: String?,
        val positionTitle: String?,
        val mobile: Mobile?
    ) : DraftBlockData

    /**
     * Only file is required here, while rightsHolder may be null.
     */
    @Serializable
    data class Mobile(
        val file: File,
        val rightsHolder: String?
    )

    /**
     * thumborUrl must be present, but height may be null when unknown.
     */
    @Serializable
    data class File(
        val thumborUrl: String,
        val height: Int?
    )
}
