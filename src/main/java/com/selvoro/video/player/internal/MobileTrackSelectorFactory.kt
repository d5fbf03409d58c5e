/*
 * Builds a DefaultTrackSelector whose adaptive selections come from BitrateLimitedTrackSelection,
 * fed by the given BitrateHolder. Its parameters cap video size at the current display size.
 */
package com.selvoro.video.player.internal

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Util
import io.meltaria.player.base.BaseObject
import kotlin.math.max
import kotlin.math.min

internal class MobileTrackSelectorFactory(private val context: Context) : TrackSelectorFactory {

    override fun createTrackSelector(bitrateLimitter: BitrateHolder): DefaultTrackSelector {
        val trackFactory = BitrateLimitedTrackSelection.Factory(bitrateLimitter)
        return DefaultTrackSelector(context, trackFactory).apply {
            parameters = buildTrackSelectorParameters()
        }
    }

    private fun DefaultTrackSelector.buildTrackSelectorParameters(): DefaultTrackSelector.Parameters {
        val displaySize = Util.getCurrentDisplayModeSize(BaseObject.applicationContext)
        // The larger side becomes the width and the smaller the height, so orientation does not
        // matter: a portrait 1080x2400 display caps at 2400x1080.
        val maxVideoWidth = max(displaySize.x, displaySize.y)
        val maxVideoHeight = min(displaySize.x, displaySize.y)

        PlayerLogger.logDebug(
            TAG, "Max video size: ${maxVideoWidth}x${maxVideoHeight}"
        )

        // Starts from the selector's existing parameters, so only the size cap changes.
        return parameters.buildUpon().setMaxVideoSize(maxVideoWidth, maxVideoHeight).build()
    }

    companion object {
        private const val TAG = "MobileDefaultTrackSelectorFactory"
    }
}
