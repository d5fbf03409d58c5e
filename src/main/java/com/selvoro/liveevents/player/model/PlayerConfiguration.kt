/*
 * Turns four groups of player settings (video, ads, interface settings and GA4 metrics) into
 * entries of a caller-supplied options HashMap. Each group is a data class that can be made from
 * its constructor, from its init builder, or through a companion invoke that runs a DSL block on a
 * fresh builder and calls build(). setOptions calls the subclass's addConfigIfNotNull on the
 * caller's map, so the map is changed in place and a later write to the same key replaces an
 * earlier one.
 */
package com.selvoro.liveevents.player.model

import com.selvoro.liveevents.player.model.builders.GAMetricsInitBuilder
import com.selvoro.liveevents.player.model.builders.PlayerAdsInitBuilder
import com.selvoro.liveevents.player.model.builders.SettingInitBuilder
import com.selvoro.liveevents.player.model.builders.VideoInitBuilder
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.util.EnvironmentOption
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.components.AudioLanguage
import io.meltaria.player.components.LanguageInfo

/**
 * Being sealed, the set of configuration kinds is fixed to these nested classes, so a when over
 * them can be exhaustive.
 */
sealed class PlayerConfiguration : PlayerOptionsSetter {
    // Puts the value only when it is not null and its text form is not empty.
    protected fun HashMap<String, Any>.addIfNotNull(
        key: String,
        value: Any?,
    ) {
        // A null value turns into the text "null", which is not empty, so null gets past this
        // check and is dropped only by the let below. An empty string "" is skipped here, but an
        // empty map prints as "{}" and is still stored.
        if (value.toString().isNotEmpty() == true) {
            value?.let {
                this[key] = it
            }
        }
    }

    /**
     * The source and isGloboVideo values are carried here but not written by addConfigIfNotNull.
     */
    data class Video(
        var source: String? = null,
        val isGloboVideo: Boolean,
        val customTitle: String? = null,
        val secondaryTitle: String? = null,
        val startAt: Int? = null,
        val liveStartTime: Int? = null,
        val quality: String? = null,
        val audio: AudioLanguage? = null,
        val audioRole: String,
        val subtitle: String? = null,
        val subtitleRole: String,
        val token: String? = null,
        val globoId: String? = null,
        val isEnableLoop: Boolean = false,
        val isSkipRecap: Boolean = false,
        val isLiveContent: Boolean = false,
        val environment: String = "test",
    ) : PlayerConfiguration() {
        /**
         * The map is declared in the body, so it is left out of equals, hashCode and copy. The
         * same instance is stored in the options map, so each setOptions call on this object
         * writes into and shares that one map.
         */
        private val metadataMap: MutableMap<String, String?> = mutableMapOf()

        /**
         * The builder fields are passed by position and must stay in the primary constructor's
         * parameter order.
         */
        constructor(init: VideoInitBuilder) : this(
            init.source,
            init.isGloboVideo,
            init.customTitle,
            init.secondaryTitle,
            init.startAt,
            init.liveStartTime,
            init.quality,
            init.audio,
            init.audioRole,
            init.subtitle,
            init.subtitleRole,
            init.token,
            init.globoId,
            init.isEnableLoop,
            init.isSkipRecap,
            init.isLiveContent,
            init.environment,
        )

        override fun HashMap<String, Any>.addConfigIfNotNull(): HashMap<String, Any> = apply {
            metadataMap[PlayerOption.MetadataOption.TITLE.value] = customTitle
            metadataMap[PlayerOption.MetadataOption.SECONDARY_TEXT.value] = secondaryTitle
            // The metadata entry is always written, even when both titles are null, because the
            // inner map may hold null values.
            this[PlayerOption.METADATA.value] = metadataMap

            addIfNotNull(MeltariaOption.START_AT.value, startAt)
            addIfNotNull(MeltariaOption.LIVE_START_TIME.value, liveStartTime)
            addIfNotNull(PlayerOption.VIDEO_QUALITY.value, quality)

            // A language entry is built only when audio is set, pairing its value with audioRole.
            // With audio null the DEFAULT_AUDIO key is left out, and any value the map already
            // held for that key stays.
            val autoAudioLanguage = audio?.let { LanguageInfo(it.value, audioRole) }
            addIfNotNull(MeltariaOption.DEFAULT_AUDIO.value, autoAudioLanguage)

            val autoSubtitleLanguage = subtitle?.let { LanguageInfo(it, subtitleRole) }
            addIfNotNull(MeltariaOption.DEFAULT_SUBTITLE.value, autoSubtitleLanguage)

            addIfNotNull(PlayerOption.GLOBO_ID.value, globoId)
            addIfNotNull(PlayerOption.TOKEN.value, token)
            // The environment defaults to "test", so it is written unless the caller sets it to an
            // empty string.
            addIfNotNull(EnvironmentOption.ENVIRONMENT.value, environment)

            // These three flags are not nullable, so they are always written, false included.
            this[MeltariaOption.LOOP.value] = isEnableLoop
            this[PlayerOption.SKIP_RECAP.value] = isSkipRecap
            this[PlayerOption.IS_LIVE_CONTENT.value] = isLiveContent
        }

        /**
         * The caller's map gets the entries directly, and nothing is returned.
         */
        override fun setOptions(options: HashMap<String, Any>) {
            options.addConfigIfNotNull()
        }

        companion object {
            /**
             * Lets callers write Video { ... }, setting builder fields inside the block before
             * build() runs.
             */
            operator fun invoke(block: VideoInitBuilder.() -> Unit): Video {
                return VideoInitBuilder().apply(block).build()
            }
        }
    }

    data class PlayerAds(
        val isDisabledAds: Boolean,
        val adCustomData: Map<String, String>? = null,
        val unit: String? = null,
        val cmsId: String? = null,
        val accountId: String? = null,
        val cretiveProfile: String? = null,
        val publisherProvidedId: String? = null,
    ) : PlayerConfiguration() {
        constructor(init: PlayerAdsInitBuilder) : this(
            init.isDisabledAds,
            init.adCustomData,
            init.unit,
            init.cmsId,
            init.accountId,
            init.cretiveProfile,
            init.publisherProvidedId,
        )

        override fun HashMap<String, Any>.addConfigIfNotNull(): HashMap<String, Any> = apply {
            // The ads flag is always written, while each of the optional ad fields below is added
            // only when present.
            this[PlayerOption.DISABLE_ADS.value] = isDisabledAds

            // An empty custom-data map is still stored, because its text form "{}" is not empty.
            addIfNotNull(PlayerOption.AD_CUSTOM_DATA.value, adCustomData)
            addIfNotNull(PlayerOption.AD_UNIT.value, unit)
            addIfNotNull(PlayerOption.AD_CMS.value, cmsId)
            addIfNotNull(PlayerOption.AD_ACCOUNT.value, accountId)
            addIfNotNull(PlayerOption.AD_CREATIVE_PROFILE.value, cretiveProfile)
            addIfNotNull(PlayerOption.AD_PUBLISHER_PROVIDED_ID.value, publisherProvidedId)
        }

        override fun setOptions(options: HashMap<String, Any>) {
            options.addConfigIfNotNull()
        }

        companion object {
            operator fun invoke(block: PlayerAdsInitBuilder.() -> Unit): PlayerAds {
                return PlayerAdsInitBuilder().apply(block).build()
            }
        }
    }

    data class Settings(
        val isChromeless: Boolean = false,
        val isEnableBackButton: Boolean = false,
        val isDisableBackgroundPlayback: Boolean = false,
        val isDisablePictureInPictureMode: Boolean = false,
        val isVerticalFullscreen: Boolean = false,
        val isVerticalAspectRatio: Boolean = false,
        val isActionSkipToPrevious: Boolean = false,
        val isActionSkipToNext: Boolean = false,
    ) : PlayerConfiguration() {
        constructor(builder: SettingInitBuilder) : this(
            builder.isChromeless,
            builder.isEnableBackButton,
            builder.isDisableBackgroundPlayback,
            builder.isDisablePictureInPictureMode,
            builder.isVerticalFullscreen,
            builder.isVerticalAspectRatio,
            builder.isActionSkipToPrevious,
            builder.isActionSkipToNext,
        )

        /**
         * Six of the eight flags become options here. The vertical ones are carried by this class
         * but not written by this method.
         */
        override fun HashMap<String, Any>.addConfigIfNotNull(): HashMap<String, Any> {
            return apply {
                // All six values are non-null booleans, so no filtering is needed and each key is
                // set on every call.
                this[MeltariaOption.CHROMELESS.value] = isChromeless
                this[PlayerOption.DISABLE_PICTURE_IN_PICTURE_MODE.value] = isDisablePictureInPictureMode
                this[PlayerOption.DISABLE_BACKGROUND_PLAYBACK.value] = isDisableBackgroundPlayback
                this[PlayerOption.ENABLE_BACK_BUTTON.value] = isEnableBackButton
                this[PlayerOption.ENABLE_ACTION_SKIP_TO_PREVIOUS.value] = isActionSkipToPrevious
                this[PlayerOption.ENABLE_ACTION_SKIP_TO_NEXT.value] = isActionSkipToNext
            }
        }

        override fun setOptions(options: HashMap<String, Any>) {
            options.addConfigIfNotNull()
        }

        companion object {
            operator fun invoke(block: SettingInitBuilder.() -> Unit): Settings {
                return SettingInitBuilder().apply(block).build()
            }
        }
    }

    data class GAMetrics(
        val appInstanceId: String,
        val apiSecret: String,
        val firebaseAppId: String,
        val userId: String,
        val customEventsParams: Map<String, String>? = null,
        val userCustomEventsParams: Map<String, String>? = null,
    ) : PlayerConfiguration() {
        constructor(builder: GAMetricsInitBuilder) : this(
            builder.appInstanceId,
            builder.apiSecret,
            builder.firebaseAppId,
            builder.userId,
            builder.customEventsParams,
            builder.userCustomEventsParams,
        )

        override fun HashMap<String, Any>.addConfigIfNotNull(): HashMap<String, Any> {
            return apply {
                // The four identifiers are grouped into one nested map under snake_case keys and
                // always written, even when a string is empty.
                this[PlayerOption.GA4_ENDPOINT_KEYS.value] = mapOf(
                    "app_instance_id" to appInstanceId,
                    "api_secret" to apiSecret,
                    "firebase_app_id" to firebaseAppId,
                    "user_id" to userId,
                )

                // These maps are stored without addIfNotNull, so an empty map is written as is,
                // and a null leaves the key untouched.
                customEventsParams?.let { eventsParams ->
                    this[PlayerOption.GA4_EVENT_PARAMS.value] = eventsParams
                }

                userCustomEventsParams?.let { userEventsParams ->
                    this[PlayerOption.GA4_USER_PROPERTIES.value] = userEventsParams
                }
            }
        }

        /**
         * As in the other subclasses, this only forwards to the extension above, using the
         * caller's map as the receiver.
         */
        override fun setOptions(options: HashMap<String, Any>) {
            options.addConfigIfNotNull()
        }

        companion object {
            /**
             * Runs the block on a new GAMetricsInitBuilder, so any required identifiers must be
             * set inside it before build() is called.
             */
            operator fun invoke(block: GAMetricsInitBuilder.() -> Unit): GAMetrics {
                return GAMetricsInitBuilder().apply(block).build()
            }
        }
    }
}
