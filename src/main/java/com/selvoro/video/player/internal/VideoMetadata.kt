package com.selvoro.video.player.internal

import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.InternalOption
import com.selvoro.video.player.base.PlayerMimeType
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options

/**
 * Video metadata resolution utilities for player analytics and UI.
 * 
 * Provides functions to resolve metadata from multiple sources with fallback logic.
 * 
 * Metadata resolution pattern: options first, then VideoInfo, then null/false.
 * 
 * @see VideoInfo2 Video information model
 * @see PlayerMimeType MIME type constants
 */

/**
 * Checks if options MIME type matches any of the provided MIME types.
 * 
 * @param mimeTypes MIME types to check
 * @return true if options MIME type matches any of the provided types
 */
internal fun Options.hasMimeType(vararg mimeTypes: PlayerMimeType): Boolean =
    mimeTypes.any { mimeType?.startsWith(it.value) ?: false }

/**
 * Checks if MIME type is the video ID type.
 * 
 * @param mimeType MIME type to check
 * @return true if MIME type starts with the video ID prefix
 */
internal fun String?.isVideoMimeType(): Boolean =
    this?.startsWith(PlayerMimeType.VIDEO_ID.value) ?: false

/**
 * Resolves secondary text with options-first fallback.
 * 
 * Priority: PlayerOption.MetadataOption.SECONDARY_TEXT option > VideoInfo2.secondaryText > null
 * 
 * @param videoInfo Video information model (may be null)
 * @param options Player options (may be null)
 * @return Secondary text, or null if not available
 */
internal fun resolveSecondaryText(videoInfo: VideoInfo2?, options: Options?): String? =
    ((options?.get(PlayerOption.METADATA.value) as? Map<*, *>)
        ?.get(PlayerOption.MetadataOption.SECONDARY_TEXT.value) as String?)
        ?.takeIf { it.isNotEmpty() }
        ?: videoInfo?.secondaryText

/**
 * Resolves self-rated flag with options-first fallback.
 * 
 * Priority: InternalOption.VIDEO_SELF_RATED option > VideoInfo2.selfRated > false
 * Defaults to false if neither source provides a value.
 * 
 * @param videoInfo Video information model (may be null)
 * @param options Player options (may be null)
 * @return Self-rated flag (defaults to false if not available)
 */
internal fun resolveSelfRated(videoInfo: VideoInfo2?, options: Options?): Boolean =
    (options?.get(InternalOption.VIDEO_SELF_RATED.value) as? Boolean)
        ?: videoInfo?.selfRated
        ?: false

/**
 * Resolves video title with options-first fallback.
 * 
 * Priority: PlayerOption.MetadataOption.TITLE option > VideoInfo2.title > null
 * 
 * @param videoInfo Video information model (may be null)
 * @param options Player options (may be null)
 * @return Video title, or null if not available
 */
internal fun resolveTitle(videoInfo: VideoInfo2?, options: Options?): String? =
    ((options?.get(PlayerOption.METADATA.value) as? Map<*, *>)
        ?.get(PlayerOption.MetadataOption.TITLE.value) as String?)
        ?.takeIf { it.isNotEmpty() }
        ?: videoInfo?.title

/**
 * Builds poster URL with options-first fallback and dynamic construction.
 * 
 * Resolution order:
 * 1. MeltariaOption.POSTER option (if provided)
 * 2. Dynamically constructed URL from video ID (if video ID available)
 * 3. null (if neither available)
 * 
 * The subdomain number is calculated as `(videoId % 4) + 1`.
 * 
 * @param videoId Video ID (may be null)
 * @param options Player options
 * @return Poster image URL, or null if cannot be determined
 */
internal fun buildPosterUrl(videoId: Int?, options: Options): String? {
    // An empty poster option falls through to the generated URL. With no poster and no video ID
    // the result is null. A poster option that is present but not a String throws
    // ClassCastException, because this cast is not nullable-checked. For non-negative IDs the host
    // number cycles 1 to 4 from id % 4 + 1. For example, video 1234 gives 1234 % 4 = 2, so host
    // 03. Kotlin's % keeps the sign of the dividend, so this cycle holds only for IDs of zero or
    // more.
    return (options[MeltariaOption.POSTER.value] as String?)
        ?.takeIf { it.isNotEmpty() }
        ?: videoId?.let { "https://s0${(it % 4) + 1}.video.posters.example/x720/${it}.jpg" }
}

/**
 * Resolves content rating with options-first fallback.
 * 
 * Priority: InternalOption.VIDEO_CONTENT_RATING option > VideoInfo2.contentRating > null
 * 
 * @param videoInfo Video information model (may be null)
 * @param options Player options (may be null)
 * @return Content rating string, or null if not available
 */
internal fun resolveContentRating(videoInfo: VideoInfo2?, options: Options?): String? =
    (options?.get(InternalOption.VIDEO_CONTENT_RATING.value) as? String)
        ?.takeIf { !it.isNullOrEmpty() }
        ?: videoInfo?.contentRating
