/*
 * Models an immutable draft block whose block-level text and styling come from DraftBlock, with
 * title, ad and recirculation settings carried in a nested Data record.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.shortvideos.ui.rail.RecirculationCard

/**
 * Every constructor property overrides a DraftBlock member, so equality, hashing and copy() cover
 * all nine fields, including url and uniqueIdentifier.
 */
data class Gshortz(
    override val data: Data,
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
     * Every field except type is nullable, so Data can be built with any of them absent; the two
     * Boolean flags therefore have three states, with null distinct from false.
     */
    data class Data(
        override val type: String,
        val title: String?,
        val offerId: String?,
        val tenantId: String?,
        val adUnit: String?,
        val adAccountId: String?,
        val complementoAdUnit: String?,
        val showVideosTitle: Boolean?,
        val showRecirculationCard: Boolean?,
        val cardRecirculacao: RecirculationCard?
    ) : DraftBlockData
}
