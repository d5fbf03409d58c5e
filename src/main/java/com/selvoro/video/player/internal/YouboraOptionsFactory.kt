/*
 * Builds a Youbora Options object for one playback from video info, the Exoplayer playback and
 * session details. buildOptions first fills account, user, transaction code and content fields,
 * then the custom dimensions, and finally sets adsAfterStop. Missing inputs become "undefined",
 * null or a cleared field, depending on the field.
 */
package com.selvoro.video.player.internal

import android.content.Context
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.npaw.youbora.lib6.plugin.Options

import io.meltaria.player.base.BaseObject
import io.meltaria.player.components.Playback

import java.util.Locale
import java.util.UUID

/**
 * Only the account code is required; the context defaults to the application context from
 * BaseObject.
 */
class YouboraOptionsFactory(
    private val videoInfo: VideoInfo? = null,
    private val exoplayerPlayback: Playback? = null,
    val videoSessionId: String? = null,
    private val youboraAccount: String,
    private val globoId: String? = null,
    private val source: String? = null,
    private val disableAds: Boolean? = null,
    private val streamId: String? = null,
    private val playbackVersion: String? = null,
    private val wasFallbackUsed: Boolean? = null,
    private val context: Context? = BaseObject.applicationContext,
) {

    private val packageName: String
        get() = context?.packageName.orUndefined()

    private val platformName: String
        get() = if (AccessibilityUtils.isTvDevice()) "androidtv" else "android"

    fun buildOptions(): Options {
        val youboraOptions = Options()
        fillBaseOptions(youboraOptions)
        fillVideoOptions(youboraOptions, videoInfo)
        youboraOptions.adsAfterStop = 1

        return youboraOptions
    }

    private fun fillBaseOptions(youboraOptions: Options) {
        youboraOptions.accountCode = youboraAccount
        youboraOptions.isEnabled = true
        youboraOptions.username = globoId
        // Without a session id a random UUID is made on each build, so two builds give different
        // codes.
        youboraOptions.contentTransactionCode = videoSessionId ?: UUID.randomUUID().toString()
        // fillMetadata writes title, live flag, CDN, DRM, resource and duration straight onto the
        // options and returns an empty Bundle as the metadata.
        youboraOptions.setContentMetadata(fillMetadata(youboraOptions, videoInfo))
    }

    @Suppress("LongMethod")
    private fun fillVideoOptions(youboraOptions: Options, videoInfo: VideoInfo?) {
        youboraOptions.setContentCustomDimension1(source)
        // Width and height read "undefined" when there is no playback.
        youboraOptions.setContentCustomDimension2(exoplayerPlayback?.videoWidth.orUndefined())
        youboraOptions.setContentCustomDimension3(exoplayerPlayback?.videoHeight.orUndefined())
        // A null kind becomes "undefined", which stays the same after lowercasing.
        youboraOptions.setContentCustomDimension6(videoInfo?.kind.orUndefined().lowercase(Locale.getDefault()))
        youboraOptions.setContentCustomDimension4("42.5.0")
        youboraOptions.setContentCustomDimension7(packageName)
        youboraOptions.setContentCustomDimension8(platformName)
        youboraOptions.setContentCustomDimension9(ExperimentState.instance.alternative)
        youboraOptions.setContentCustomDimension11(videoInfo?.category)
        youboraOptions.setContentCustomDimension14(playbackVersion)

        // Inside this block this may be null; dimensions 16, 18 and 19 come from constructor
        // values and are set whatever the resource is.
        with(videoInfo?.resource) {
            youboraOptions.setContentCustomDimension15(this?.pop)
            // Booleans are written as "true" or "false", and null is passed through.
            youboraOptions.setContentCustomDimension16(wasFallbackUsed?.toString())
            youboraOptions.setContentCustomDimension17(this?.negateNotAuthorizedCountry())
            youboraOptions.setContentCustomDimension18(streamId)
            youboraOptions.setContentCustomDimension19(disableAds?.toString())
            youboraOptions.setContentCustomDimension20(this?.isDai?.toString())
        }
    }

    private fun fillMetadata(youboraOptions: Options, videoInfo: VideoInfo?): Bundle? {
        val metadata = Bundle()
        youboraOptions.contentTitle = videoInfo?.title.orUndefined()
        youboraOptions.setContentIsLive(videoInfo?.isLive)
        // The CDN name is uppercased with the default locale.
        youboraOptions.contentCdn = videoInfo?.resource?.cdn?.uppercase(Locale.getDefault()) ?: ""
        youboraOptions.contentDrm = videoInfo?.drm
        // Resource and duration are set only with a playback; without one the duration is cleared
        // to null.
        if (exoplayerPlayback != null) {
            youboraOptions.contentResource = exoplayerPlayback.source
            videoInfo?.let {
                youboraOptions.contentDuration =
                    if (it.isLive) {
                        0.0
                    } else {
                        // Live content reports 0.0; otherwise the duration is divided by 1000,
                        // e.g. 90500 becomes 90.5.
                        it.duration.toDouble() / 1000
                    }
            }
        } else {
            youboraOptions.contentDuration = null
        }

        return metadata
    }

    @VisibleForTesting
    internal companion object
}
