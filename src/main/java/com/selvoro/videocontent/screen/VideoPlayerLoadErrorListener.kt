/*
 * Player error listener that records the error's client code on the fragment and raises
 * playerLoadingError.
 */
package com.selvoro.videocontent.screen

import android.os.Bundle

import androidx.compose.runtime.MutableState

import com.selvoro.videocontent.VideoContentFragment

import io.meltaria.player.base.ErrorInfo
import io.meltaria.player.base.Event

internal class VideoPlayerLoadErrorListener(
    private val fragment: VideoContentFragment,
    private val playerLoadingError: MutableState<Boolean>,
) : (Bundle?) -> Unit {
    override fun invoke(playerPayload: Bundle?) {
        // A missing payload, missing ErrorInfo or null client code all leave errorCode empty.
        fragment.errorCode = playerPayload?.getParcelable<ErrorInfo>(Event.ERROR.value)?.clientCode ?: ""
        playerLoadingError.value = true
    }
}
