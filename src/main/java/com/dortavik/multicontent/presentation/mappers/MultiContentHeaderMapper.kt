/*
 * Builds the post's single header item, placed at ContainerPosition(-1), as one of four header
 * variants. validateResource picks the variant, and chooseHeader assembles it with shared helpers
 * for subtitle, signature and dates. The author variant also builds a profile from the post's
 * author. Dates are parsed as UTC, trying a pattern with fractional seconds before one without.
 */
package com.dortavik.multicontent.presentation.mappers

import com.selvoro.draftblocksmapper.DraftFileMapper
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.selvoro.draftjssdk.draftmapper.Mapper
import com.dortavik.multicontent.data.entity.ApiRawPostBrandedContent
import com.dortavik.multicontent.data.entity.ApiRawPostResource
import com.dortavik.multicontent.data.entity.ApiRawPostResourceAuthorProfile
import com.dortavik.multicontent.data.entity.ApiRawPostResourceSignature
import com.dortavik.multicontent.data.entity.ApiStringOrEmpty
import com.dortavik.multicontent.domain.MultiContentHeader
import com.dortavik.multicontent.domain.MultiContentHeader.AuthorProfile
import com.dortavik.multicontent.domain.MultiContentHeader.AuthorProfileDataPicture
import com.dortavik.multicontent.domain.MultiContentHeader.MultiContentHeaderAuthor
import com.dortavik.multicontent.domain.MultiContentHeader.Signature
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class MultiContentHeaderMapper(
    private val resource: ApiRawPostResource,
    private val brandedContent: ApiRawPostBrandedContent,
    private val draftFileMapper: DraftFileMapper
) : Mapper {

    /**
     * Always returns a one-element list. A date that fails both patterns makes this throw instead
     * of returning an empty list.
     */
    override fun map(): List<GenericItemContainer<*>> =
        listOf(
            GenericItemContainer<MultiContentHeader>(
                LoadableItem.Success(chooseHeader(resource, brandedContent)),
                ContainerPosition(-1)
            )
        )

    private fun chooseHeader(
        resource: ApiRawPostResource,
        brandedContent: ApiRawPostBrandedContent,
    ): MultiContentHeader {
        val headerType = validateResource(resource, brandedContent)

        // The else branch covers HEADER_SIMPLE_SIGNATURE, the only other value validateResource
        // returns.
        return when (headerType) {
            HEADER_BRANDED -> MultiContentHeader.HeaderBranded(
                id = resource.id,
                headerTitle = resource.title,
                headerSubtitle = subTitle(resource.subtitle),
                postSignature = constructSignature(resource.signature),
                postDate = setTimeZone(resource.issued),
                postModified = setTimeZone(resource.modified)
            )
            HEADER_FEATURE_IMAGE -> MultiContentHeader.HeaderFeatureImage(
                id = resource.id,
                headerTitle = resource.title,
                headerSubtitle = subTitle(resource.subtitle),
                featuredImage = resource.featuredImage?.let { draftFileMapper.map(it) },
                postSignature = constructSignature(resource.signature),
                postDate = setTimeZone(resource.issued),
                postModified = setTimeZone(resource.modified)
            )
            // Built only when hasAuthor found AuthorProfileData on resource.author.
            // getSingleAuthorToBlog reads that same author first, so its cast holds on this path.
            HEADER_AUTHOR_SIGNATURE -> MultiContentHeader.HeaderAuthorSignature(
                id = resource.id,
                headerTitle = resource.title,
                headerSubtitle = subTitle(resource.subtitle),
                author = getSingleAuthorToBlog(resource),
                postDate = setTimeZone(resource.issued),
                postModified = setTimeZone(resource.modified),
                featuredImage = resource.featuredImage?.let { draftFileMapper.map(it) }
            )
            else -> MultiContentHeader.HeaderSimpleSignature(
                id = resource.id,
                headerTitle = resource.title,
                headerSubtitle = subTitle(resource.subtitle),
                postSignature = constructSignature(resource.signature),
                postDate = setTimeZone(resource.issued),
                postModified = setTimeZone(resource.modified)
            )
        }
    }

    /**
     * The order sets the priority. A post with a featured image gets that header even when its
     * branded content is complete, and branded content beats an author. Example: no image,
     * complete branded content and an author profile give HEADER_BRANDED.
     */
    private fun validateResource(resource: ApiRawPostResource, brandedContent: ApiRawPostBrandedContent): String =
        when {
            hasFeatureImage(resource) -> HEADER_FEATURE_IMAGE
            hasBranded(brandedContent) -> HEADER_BRANDED
            hasAuthor(resource) -> HEADER_AUTHOR_SIGNATURE
            else -> HEADER_SIMPLE_SIGNATURE
        }

    /**
     * Any value that is not ApiStringOrEmptyString, null included, becomes "".
     */
    private fun subTitle(subTitle: ApiStringOrEmpty?): String {
        return when (subTitle) {
            is ApiStringOrEmpty.ApiStringOrEmptyString -> subTitle.value
            else -> ""
        }
    }

    /**
     * True only when author is present and its profile is AuthorProfileData; the authors list is
     * not consulted here.
     */
    private fun hasAuthor(resource: ApiRawPostResource) =
        resource.author?.profile is ApiRawPostResourceAuthorProfile.AuthorProfileData

    private fun hasFeatureImage(resource: ApiRawPostResource) =
        resource.featuredImage != null

    private fun hasBranded(brandedContent: ApiRawPostBrandedContent): Boolean =
        isNotEmpty(brandedContent)

    /**
     * A missing logo gives a null thumbor url; url and label pass through unchanged.
     */
    private fun constructSignature(resource: ApiRawPostResourceSignature): Signature =
        Signature(resource.url, resource.logo?.thumborUrl, resource.label)

    /**
     * fullname becomes name, and constructProfilePicture converts the picture.
     */
    private fun constructProfileData(data: ApiRawPostResourceAuthorProfile.AuthorProfileData): AuthorProfile =
        data.run {
            AuthorProfile(
                name = data.fullname,
                biography = data.biography,
                picture = constructProfilePicture(picture)
            )
        }

    private fun constructProfilePicture(picture: ApiRawPostResourceAuthorProfile.AuthorProfileDataPicture): AuthorProfileDataPicture =
        picture.run {
            AuthorProfileDataPicture(
                thumbPicture = thumbPicture
            )
        }

    /**
     * The same five-field check as in MultiContentBrandedContentMapper: logo, adUnit, name,
     * sitePage and url must all be non-null.
     */
    private fun isNotEmpty(brandedContent: ApiRawPostBrandedContent): Boolean =
        brandedContent.run {
            (
                logo != null && adUnit != null && name != null && sitePage != null && url != null
                )
        }

    private fun getSingleAuthorToBlog(resource: ApiRawPostResource): MultiContentHeaderAuthor {
        // Falls back to the first element of authors when author is null; an empty authors list
        // makes get(0) throw.
        val author = resource.author ?: resource.authors?.get(0)
        val name = author?.name
        val authorProfile = author?.profile

        return MultiContentHeaderAuthor(
            name = name,
            profile = constructProfileData(authorProfile as ApiRawPostResourceAuthorProfile.AuthorProfileData)
        )
    }

    /**
     * The 'Z' in both patterns is a literal, so the zone comes only from the explicit UTC setting.
     * A value with fractional seconds, such as one ending ":45.123Z", matches DATE_PATTERN. One
     * ending ":45Z" fails it and is parsed by DATE_PATTERN_BLOG. If that second parse also fails,
     * its exception reaches the caller.
     */
    private fun setTimeZone(dateString: String): Date {
        try {
            val dateFormat = SimpleDateFormat(DATE_PATTERN).apply {
                timeZone = TimeZone.getTimeZone(TIMEZONE)
            }
            return dateFormat.parse(dateString)
        } catch (e: Exception) {
            val dateFormat = SimpleDateFormat(DATE_PATTERN_BLOG).apply {
                timeZone = TimeZone.getTimeZone(TIMEZONE)
            }
            return dateFormat.parse(dateString)
        }
    }

    companion object {
        /**
         * Private tags passed from validateResource to chooseHeader and compared only there.
         */
        private const val HEADER_FEATURE_IMAGE = "header with feature image"
        private const val HEADER_AUTHOR_SIGNATURE = "header with author signature"
        private const val HEADER_BRANDED = "header sponsored"
        private const val HEADER_SIMPLE_SIGNATURE = "header with simple signature"
        private const val TIMEZONE = "UTC"
        private const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.S'Z'"
        private const val DATE_PATTERN_BLOG = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
