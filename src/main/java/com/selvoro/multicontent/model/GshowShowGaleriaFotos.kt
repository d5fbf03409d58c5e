/*
 * Models a Draft.js-style content block that carries a photo gallery. The block implements
 * DraftBlock, and its Data wraps a type string plus a GalleryItem. Each GalleryItem lists images,
 * and each image pairs a File (URL, dimensions, animation flag, thumbor URL) with an Image holding
 * a slide string.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import kotlinx.serialization.Serializable

data class GshowShowGaleriaFotos (
    override val data: Data,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
): DraftBlock {

    data class Data (
        override val type: String,
        val gallery: GalleryItem
    ): DraftBlockData

    /**
     * Title and caption may be null, while imageData itself is non-null but may be empty.
     */
    data class GalleryItem(
        val title: String?,
        val caption: String?,
        val imageData: List<ImageData>
    )

    @Serializable
    data class ImageData(
        val id: String,
        val file: File,
        val name: String,
        val rightsHolder: String,
        val image: Image
    )

    /**
     * Width and height are plain integers, with isAnimated flagging animated files.
     */
    @Serializable
    data class File(
        val url: String,
        val width: Int,
        val type: String,
        val height: Int,
        val isAnimated: Boolean,
        val thumborUrl: String
    )

    @Serializable
    data class Image(
        val slide: String
    )
}
