/*
 * Models a review block as a DraftBlock whose data is narrowed to ReviewData, which holds
 * nullable, mutable review fields and a nested label/value review type.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Overriding data with ReviewData narrows the DraftBlock property, so code holding a Review reads
 * review fields without a cast.
 */
data class Review(
    override val data: ReviewData,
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
     * Every field except type is a nullable var. Because this is a data class, equals and hashCode
     * follow the current values and change when a field is reassigned.
     */
    data class ReviewData(
        override val type: String,
        var caption: String?,
        var finalScore: Double?,
        var reviewComment: String?,
        var reviewItem: String?,
        var reviewTitle: String?,
        var reviewType: ReviewType?
    ) : DraftBlockData

    /**
     * Both parts are nullable, and equality compares label and value together.
     */
    data class ReviewType(
        var label: String?,
        var value: String?
    )
}
