/*
 * Models a card-style draft block. The outer class carries the common DraftBlock fields, and its
 * data property holds a mutable payload made of a title, an image, bullet texts, links and a
 * description. Image, File, Crop and Links give every field a default, so they can be built
 * piecemeal, while CardOfertaData and BulletTexts need every value at construction.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

class CardOferta(
    override val data: CardOfertaData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {

    data class CardOfertaData(
        override val type: String,
        var title: String,
        var image: Image,
        var bulletTexts: List<BulletTexts>,
        var links: List<Links>,
        var description: String
    ) : DraftBlockData

    data class BulletTexts(
        var id: String,
        var text: String
    )

    /**
     * A no-argument Image() still has a non-null file whose crop is a non-null Crop, so only the
     * leaf values start as null.
     */
    data class Image(
        var file: File? = File(),
        var name: String? = null,
        var rightsHolder: String? = null
    )

    data class File(
        var thumborUrl: String? = null,
        var type: String? = null,
        var width: Int? = null,
        var url: String? = null,
        var height: Int? = null,
        var isAnimated: Boolean? = null,
        var crop: Crop? = Crop()
    )

    data class Crop(
        var x: Int? = null,
        var y: Int? = null,
        var bottom: Int? = null,
        var right: Int? = null,
        var height: Int? = null,
        var width: Int? = null
    )

    /**
     * errorLink is nullable, so it holds three states: true, false, or null when unset.
     */
    data class Links(
        var id: String? = null,
        var text: String? = null,
        var url: String? = null,
        var errorLink: Boolean? = null
    )
}
