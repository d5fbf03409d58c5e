/*
 * Models a mini-post block under the DraftBlock contract. The outer class holds the block-level
 * text, depth, style and range lists, while the nested Data payload holds the image, link and
 * title, plus optional per-platform Routes.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class GShowMiniPost(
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
     * typePost defaults to "editorial" and routes defaults to null, and both are var, so they can
     * be left out when building and set afterwards.
     */
    data class Data(
            val imageUrl: String,
            val url: String,
            val title: String,
            override val type: String,
            var typePost: String? = "editorial",
            var routes: Routes? = null
    ) : DraftBlockData

    data class Routes(
            val android: String?,
            val ios: String?
    )
}
