/*
 * Models the header of a multi-content post as a sealed hierarchy, so a when over
 * MultiContentHeader must handle all four variants. Each variant passes its own id, title,
 * subtitle and dates up to the shared base properties, so callers can read those without knowing
 * the variant. The variants differ only in their signature, author and featured-image data.
 */
package com.dortavik.multicontent.domain

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftFile
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import java.util.Date

/**
 * Base values are set only through subclass constructors, and uniqueIdentifier also fulfils
 * GenericItem.
 */
sealed class MultiContentHeader(
    override val uniqueIdentifier: String,
    val title: String,
    val subtitle: String,
    val issued: Date,
    val modified: Date
) : GenericItem {

    /**
     * Every field may be null, so a signature can exist yet carry nothing to show.
     */
    data class Signature(
        val url: String?,
        val thumborUrl: String?,
        val signatureLabel: String?
    )

    data class AuthorProfileDataPicture(
        val thumbPicture: String
    )

    data class AuthorProfile(
        val picture: AuthorProfileDataPicture,
        val name: String,
        val biography: String
    )

    /**
     * The name may be null, but a profile is always required.
     */
    data class MultiContentHeaderAuthor(
        val name: String?,
        val profile: AuthorProfile,
    )

    data class Summary(
        val summaryBlocks: List<ApiBlock>
    ) : GenericItem {
        /**
         * Summary is not a header, and every instance has this same fixed identifier, so it cannot
         * tell two summaries apart.
         */
        override val uniqueIdentifier: String = ""
    }

    data class HeaderBranded(
        val id: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val postSignature: Signature?,
        val postDate: Date,
        val postModified: Date
    ) : MultiContentHeader(id, headerTitle, headerSubtitle, postDate, postModified)

    data class HeaderFeatureImage(
        val id: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val featuredImage: DraftFile?,
        val postSignature: Signature?,
        val postDate: Date,
        val postModified: Date
    ) : MultiContentHeader(id, headerTitle, headerSubtitle, postDate, postModified)

    /**
     * Carries an author in place of the Signature that the other variants use.
     */
    data class HeaderAuthorSignature(
        val id: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val author: MultiContentHeaderAuthor,
        val postDate: Date,
        val postModified: Date,
        val featuredImage: DraftFile?
    ) : MultiContentHeader(id, headerTitle, headerSubtitle, postDate, postModified)

    data class HeaderSimpleSignature(
        val id: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val postSignature: Signature?,
        val postDate: Date,
        val postModified: Date
    ) : MultiContentHeader(id, headerTitle, headerSubtitle, postDate, postModified)

}
