/*
 * Models a rich-text block whose data carries a poll: the outer class supplies the fields
 * DraftBlock requires plus a url, Data wraps one Poll, and a Poll may reference a Support entry.
 */
package com.selvoro.multicontent.model

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

data class GShowVotacaoDupla(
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
     * The type here is separate from the block's own type, and nothing in this code keeps the two
     * equal.
     */
    data class Data(
        override val type: String,
        val poll: Poll
    ) : DraftBlockData

    /**
     * Every field is nullable, so callers must handle each one being absent, including support.
     */
    data class Poll(
        val status: String?,
        val title: String?,
        val image: String?,
        val support: Support?,
        val urlFansVote: String?,
        val urlSingleVote: String?
    )

    data class Support(
        val title: String?,
        val url: String?
    )
}
