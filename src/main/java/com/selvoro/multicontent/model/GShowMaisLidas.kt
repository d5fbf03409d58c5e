/*
 * Models a Draft content block whose data holds a list of linked items, each with an index, url,
 * title and image, plus an optional header and optional per-platform routes. Being data classes,
 * all four types compare by value and support copy.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class GShowMaisLidas(
    override val data: Data,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {
    /**
     * Only items is required; routes and header default to null, so block data lacking them still
     * builds.
     */
    data class Data(
        override val type: String,
        val routes: Routes? = null,
        val header: String? = null,
        val items: List<Item>
    ) : DraftBlockData

    /**
     * Each platform route is nullable independently, so one may be present without the other.
     */
    data class Routes(
        val android: String?,
        val ios: String?
    )

    /**
     * The index is stored as given; nothing here orders the items by it.
     */
    data class Item(
        val index: Int,
        val url: String,
        val title: String,
        val image: String
    )
}
