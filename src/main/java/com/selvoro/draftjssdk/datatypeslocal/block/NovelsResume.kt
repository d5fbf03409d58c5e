/*
 * Models one Draft block for a dated entry, with day, month and week strings, a description, and
 * an optional link and thumbnail.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Declares data as NovelsResumeData, so the entry fields can be read without a cast.
 */
data class NovelsResume(
    override val data: NovelsResumeData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) :
    DraftBlock {
    /**
     * Only url and thumbnail are nullable, so consumers must handle their absence, while the other
     * strings are always present.
     */
    data class NovelsResumeData(
        val day: String,
        val month: String,
        val description: String,
        val week: String,
        val url: String?,
        val thumbnail: String?,
        override val type: String
    ) :
        DraftBlockData
}
