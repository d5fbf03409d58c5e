/*
 * Describes a gallery content block as nested immutable data classes. GShowGaleriaFotos fills the
 * DraftBlock properties and narrows its data to Data, which implements DraftBlockData and wraps
 * one GalleryItem. A GalleryItem pairs event date and type records with a list of ImageData. Each
 * ImageData joins a File with an Image of grid, mosaic and slide strings. The records nested below
 * GalleryItem carry the kotlinx @Serializable annotation.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import kotlinx.serialization.Serializable

/**
 * Overriding data with the Data type lets callers read gallery without a cast.
 */
data class GShowGaleriaFotos(
    override val data: GShowGaleriaFotos.Data,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String,
) : DraftBlock {
    /**
     * Only title and caption may be null here, and imageData may be an empty list.
     */
    data class GalleryItem(
        val title: String?,
        val caption: String?,
        val search: String,
        val eventDate: EventDate,
        val eventType: EventType,
        val imageData: List<ImageData>
    )

    @Serializable
    data class EventDate(
        val value: String,
        val label: String,
        val description: String
    )

    @Serializable
    data class EventType(
        val value: String,
        val label: String,
        val tag: String
    )

    /**
     * Only date and tags may be null in this record.
     */
    @Serializable
    data class ImageData(
        val id: String,
        val file: File,
        val date: String?,
        val image: Image,
        val name: String,
        val rightsHolder: String,
        val tags: List<String>?
    )

    /**
     * Width and height are plain Int values with no range check in this class.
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
        val grid: String,
        val mosaic: Mosaic,
        val slide: Slide
    )

    @Serializable
    data class Mosaic(
        val principal: String,
        val others: String
    )

    @Serializable
    data class Slide(
        val landscape: String,
        val portrait: String
    )

    data class Data(
        override val type: String,
        val gallery: GalleryItem
    ) : DraftBlockData
}
