/*
 * Typed extension accessors over the player's Options map. Setters store values under
 * InternalOption or PlayerOption keys, and the nullable ones remove the key on null, so a cleared
 * value reads the same as one never set. Getters read back with safe casts and fall back to null,
 * false or empty collections when a key is missing or holds another type. toVideoMetadata relies
 * on hasValidVideoMetadata to check every required key and type before its unchecked casts, so the
 * two must change together when a required field is added. pluginWhen and pluginUnless wrap a
 * plugin factory so that it yields null, rather than a plugin, depending on the core's options.
 */
package com.selvoro.video.player.internal

import android.widget.FrameLayout
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.InternalOption
import com.google.ads.interactivemedia.v3.api.AdsLoader
import io.meltaria.player.base.Options
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.isAudioMimetype
import io.meltaria.player.plugin.core.CorePlugin

/**
 * Null removes the key instead of storing null, so getDaiAdDisplayContainer returns null exactly
 * as if nothing had been set; the four setters below follow the same rule.
 */
internal fun Options.setDaiAdDisplayContainer(value: FrameLayout?) {
    if (value == null) {
        remove(InternalOption.DAI_AD_DISPLAY_CONTAINER.value)
    } else {
        this[InternalOption.DAI_AD_DISPLAY_CONTAINER.value] = value
    }
}

internal fun Options.setDaiAndyVideoStreamPlayer(value: ContainerStreamPlayer?) {
    if (value == null) {
        remove(InternalOption.DAI_ANDY_VIDEO_STREAM_PLAYER.value)
    } else {
        this[InternalOption.DAI_ANDY_VIDEO_STREAM_PLAYER.value] = value
    }
}

internal fun Options.setDaiAdsLoader(value: AdsLoader?) {
    if (value == null) {
        remove(InternalOption.DAI_ADS_LOADER.value)
    } else {
        this[InternalOption.DAI_ADS_LOADER.value] = value
    }
}

internal fun Options.setCurrentActivityClass(value: Class<*>?) {
    if (value == null) {
        remove(InternalOption.CURRENT_ACTIVITY_CLASS.value)
    } else {
        this[InternalOption.CURRENT_ACTIVITY_CLASS.value] = value
    }
}

/**
 * Passing null clears an earlier session's id, so getVideoSessionId does not return a value left
 * over from before.
 */
internal fun Options.setVideoSessionId(value: String?) {
    if (value == null) {
        remove(InternalOption.VIDEO_SESSION_ID.value)
    } else {
        this[InternalOption.VIDEO_SESSION_ID.value] = value
    }
}

/**
 * Unlike the nullable setters, this always writes the key, so after any call
 * isAccessibilityEnabled returns the given value rather than its false default.
 */
internal fun Options.setAccessibilityEnabled(value: Boolean) {
    this[InternalOption.ACCESSIBILITY_ENABLED.value] = value
}

/**
 * Checks that the options hold every key needed to build a VideoInfo, with the expected types.
 * */
@Suppress("UNCHECKED_CAST")
private fun Options.hasValidVideoMetadata(): Boolean {
    return try {
        // A safe cast to a generic type checks only that the value is a HashMap, because the
        // String type arguments are erased; a missing or differently typed entry gives null.
        val metadata = this[PlayerOption.METADATA.value] as? HashMap<String, String>
        val videoId = this[InternalOption.VIDEO_ID.value] as? String
        // The result is discarded: toInt runs only so that a non-numeric id such as "abc" throws
        // NumberFormatException here, which the catch turns into false.
        videoId?.toInt()

        (
            videoId != null &&
                metadata?.get(PlayerOption.MetadataOption.TITLE.value) != null &&
                this[InternalOption.VIDEO_DURATION.value] is Long &&
                this[InternalOption.VIDEO_CATEGORY.value] is String &&
                this[InternalOption.VIDEO_CHANNEL.value] is String &&
                this[InternalOption.VIDEO_CREATED_AT_DATE.value] is String &&
                this[InternalOption.VIDEO_EXHIBITED_AT_DATE.value] is String &&
                this[InternalOption.VIDEO_KIND.value] is String &&
                this[InternalOption.VIDEO_IS_SUBSCRIBER_ONLY.value] is Boolean &&
                this[InternalOption.VIDEO_IS_ARCHIVED.value] is Boolean &&
                this[InternalOption.VIDEO_CHANNEL_ID.value] is Int &&
                this[InternalOption.VIDEO_PROGRAM_ID.value] is Int
            )
    } catch (e: Exception) {
        // Any exception raised during the checks, including the id parse, is reported as invalid
        // metadata instead of being passed to the caller.
        false
    }
}

/**
 * Builds a VideoInfo from the options, throwing VideoInfoException when required keys are missing or invalid.
 * */
@Suppress("UNCHECKED_CAST")
internal fun Options.toVideoMetadata(): VideoInfo {
    // Validating first means the hard casts below fail as VideoInfoException rather than as
    // ClassCastException or NumberFormatException.
    if (!hasValidVideoMetadata()) throw VideoInfoException()

    val id = (options[InternalOption.VIDEO_ID.value] as String).toInt()
    val metadata = options[PlayerOption.METADATA.value] as HashMap<String, String>

    return VideoInfo(id).apply {
        // The title was checked non-null during validation, while the secondary text was not
        // checked and falls back to an empty string.
        title = metadata[PlayerOption.MetadataOption.TITLE.value] as String
        secondaryText = metadata[PlayerOption.MetadataOption.SECONDARY_TEXT.value]
            ?: ""
        // Inside apply, this is the VideoInfo, so the receiver label is needed to reach the
        // options; optional fields use safe casts, so a missing or mistyped value gives an empty
        // list, false or null.
        contentRatingCriteria = (this@toVideoMetadata.options[InternalOption.VIDEO_CONTENT_RATING_CRITERIA.value] as? List<String>)
            ?: emptyList()
        contentRating = this@toVideoMetadata.options[InternalOption.VIDEO_CONTENT_RATING.value] as? String
        selfRated =
            (this@toVideoMetadata.options[InternalOption.VIDEO_SELF_RATED.value] as? Boolean) ?: false
        // The Long is narrowed with toInt, keeping only its low 32 bits: 5400L stays 5400, but
        // 2147483648L becomes -2147483648.
        duration = (this@toVideoMetadata.options[InternalOption.VIDEO_DURATION.value] as Long).toInt()
        kind = this@toVideoMetadata.options[InternalOption.VIDEO_KIND.value] as String
        channel = this@toVideoMetadata.options[InternalOption.VIDEO_CHANNEL.value] as String
        category = this@toVideoMetadata.options[InternalOption.VIDEO_CATEGORY.value] as String
        createdAt = this@toVideoMetadata.options[InternalOption.VIDEO_CREATED_AT_DATE.value] as String
        exhibitedAt =
            this@toVideoMetadata.options[InternalOption.VIDEO_EXHIBITED_AT_DATE.value] as String
        isSubscriberOnly = this@toVideoMetadata.options[InternalOption.VIDEO_IS_SUBSCRIBER_ONLY.value] as Boolean
        isArchived = this@toVideoMetadata.options[InternalOption.VIDEO_IS_ARCHIVED.value] as Boolean
        channelId = this@toVideoMetadata.options[InternalOption.VIDEO_CHANNEL_ID.value] as Int
        programId = this@toVideoMetadata.options[InternalOption.VIDEO_PROGRAM_ID.value] as Int
        serviceId = this@toVideoMetadata.options[InternalOption.VIDEO_SERVICE_ID.value] as? Int
        thumbUrl = this@toVideoMetadata.options[InternalOption.THUMB_URL.value] as? String
    }
}

/**
 * Only the Map type is checked at runtime; a missing or differently typed value gives an empty
 * map.
 */
@Suppress("UNCHECKED_CAST")
internal fun Options.getVideoLanguages(): Map<String, List<String>> =
    options[InternalOption.VIDEO_LANGUAGES.value] as? Map<String, List<String>>
        ?: mapOf()

@Suppress("UNCHECKED_CAST")
internal fun Options.getCurrentActivityClass(): Class<out Any>? =
    this[InternalOption.CURRENT_ACTIVITY_CLASS.value] as? Class<out Any>

internal fun Options.getVideoSessionId(): String? =
    this[InternalOption.VIDEO_SESSION_ID.value] as? String

internal fun Options.setDisableBackgroundPlayback(value: Boolean) {
    this[PlayerOption.DISABLE_BACKGROUND_PLAYBACK.value] = value
}

@Suppress("UNCHECKED_CAST")
internal fun Options.getDaiAdDisplayContainer(): FrameLayout? =
    this[InternalOption.DAI_AD_DISPLAY_CONTAINER.value] as? FrameLayout

internal fun Options.setDisablePictureInPictureMode(value: Boolean) {
    this[PlayerOption.DISABLE_PICTURE_IN_PICTURE_MODE.value] = value
}

@Suppress("UNCHECKED_CAST")
internal fun Options.getDaiAdsLoader(): AdsLoader? =
    this[InternalOption.DAI_ADS_LOADER.value] as? AdsLoader

@Suppress("UNCHECKED_CAST")
internal fun Options.getDaiAndyVideoStreamPlayer(): ContainerStreamPlayer? =
    this[InternalOption.DAI_ANDY_VIDEO_STREAM_PLAYER.value] as? ContainerStreamPlayer

@Suppress("UNCHECKED_CAST")
internal fun Options.isDisableAds(): Boolean =
    this[PlayerOption.DISABLE_ADS.value] as? Boolean ?: false

@Suppress("UNCHECKED_CAST")
internal fun Options.isDisableBackgroundPlayback(): Boolean {
    // The global flag takes precedence: when it is on, background playback counts as disabled
    // whatever setDisableBackgroundPlayback stored.
    if (FlagStore.isEnabled(PlayerFlag.DISABLE_BACKGROUND_PLAYBACK)) {
        return true
    }

    return this[PlayerOption.DISABLE_BACKGROUND_PLAYBACK.value] as? Boolean ?: false
}

@Suppress("UNCHECKED_CAST")
internal fun Options.isDisablePictureInPictureMode(): Boolean {
    // Audio content always reports picture-in-picture as disabled, so the stored option is
    // consulted only for other content.
    if (this.isAudioMimetype()) {
        return true
    }
    return this[PlayerOption.DISABLE_PICTURE_IN_PICTURE_MODE.value] as? Boolean ?: false
}

/**
 * As with the other generic casts, only List is checked, and an absent key gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
internal fun Options.getFallbackResources(): List<Resource> =
    options[InternalOption.FALLBACK_RESOURCES.value] as? List<Resource> ?: emptyList()

internal fun Options.isAccessibilityEnabled(): Boolean =
    this[InternalOption.ACCESSIBILITY_ENABLED.value] as? Boolean ?: false

internal fun Options.isBackButtonEnabled(): Boolean =
    this[PlayerOption.ENABLE_BACK_BUTTON.value] as? Boolean ?: false

/**
 * Returns a factory that builds the plugin only when [predicate] returns false for the core's options.
 */
internal fun ((Core) -> CorePlugin).pluginUnless(
    predicate: (Options) -> Boolean
): (Core) -> CorePlugin? {
    // The predicate is evaluated each time the returned factory runs, against that core's options,
    // so options set after wrapping still decide; null means no plugin is created for this core.
    return { core -> if (!predicate.invoke(core.options)) this.invoke(core) else null }
}

/**
 * Returns a factory that builds the plugin only when [predicate] returns true for the core's options.
 */
internal fun ((Core) -> CorePlugin).pluginWhen(
    predicate: (Options) -> Boolean
): (Core) -> CorePlugin? {
    // This is the inverse of pluginUnless: the plugin is built only when the predicate holds, for
    // example pluginWhen { it.isAccessibilityEnabled() }.
    return { core -> if (predicate.invoke(core.options)) this.invoke(core) else null }
}
