/*
 * When the container's playback changes, this plugin attaches two listeners to the new playback.
 * One stores the VideoInfo2 carried by a resource-load event. The other, on READY, sends a request
 * pair to the stats base URL in the background. It fetches an access key for the video and
 * program, signs it with an MD5 digest and submits the signature for validation. The plugin keeps
 * the latest videoInfo and the ids of its current listeners, and stops those listeners before it
 * attaches new ones.
 */
package com.selvoro.video.player.plugin.container.hits

import android.os.Bundle
import com.selvoro.video.player.base.InternalEvent as PlayerEvent
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.HitsApi
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.SingleThreadScope
import com.selvoro.video.player.internal.VideoInfo2
import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.codec.binary.Hex
import java.security.MessageDigest

/**
 * Defaults look up factories in the dependency map and invoke them; getValue throws if no factory
 * is registered for the class.
 */
internal class HitsPlugin(
  container: Container,
  private val dispatcherProvider: DispatcherProvider =
    DependencyGraphHolder.instance.dependencies.getValue(DispatcherProvider::class)() as DispatcherProvider,
  private val hitsApi: HitsApi =
    DependencyGraphHolder.instance.dependencies.getValue(HitsApi::class)() as HitsApi,
  private val baseUrl: String = EnvironmentConfig.fromOptions(container.options).stats
) : ContainerPlugin(container, name = "hitsPlugin") {
  companion object {
    val entry = PluginEntry.Container("hitsPlugin") { container ->
      HitsPlugin(container = container)
    }
  }

  init {
    // Playback listeners are attached only when this event fires, not at construction.
    listenTo(
      container,
      InternalEvent.DID_CHANGE_PLAYBACK.value
    ) {
      handlePlaybackChange()
    }
  }

  /**
   * Returns the key followed by the 32 lowercase hex characters of the MD5 of the key plus the
   * salt, e.g. "abc" becomes "abc" + md5Hex("abc" + salt).
   */
  private fun String.signAccessKey(): String = "$this${"$this${"<hits-signing-salt>"}".md5Hex()}"
  private var videoInfo: VideoInfo2? = null
  private val playbackListenerIds: MutableList<String> = mutableListOf()

  private fun sendHit(): Job {
    // A local copy is taken before launching, so a later updateVideoInfo cannot change which video
    // this coroutine reports.
    val videoInfo = videoInfo
    return SingleThreadScope.launch(dispatcherProvider.ioDispatcher) {
      try {
        videoInfo?.let {
          // Invalid info or a null programId ends the coroutine without any request or log.
          if (it.isInvalid()) return@launch
          val programId = it.programId ?: return@launch
          val accessKey = hitsApi.fetchProgramHits(
            baseUrl = baseUrl, videoId = it.videoId, programId = programId
          )
          val authKey = accessKey.signAccessKey()
          hitsApi.validateClientSignature(
            baseUrl = baseUrl, videoId = it.videoId, programId = programId, clientSignature = authKey
          )
          PlayerLogger.instance.logDebug(name, "Hit was sent")
        }
      } catch (e: Exception) {
        PlayerLogger.instance.logError(name, "Error on sendHitRequest", e)
      }
    }
  }

  private fun String.md5Hex(): String {
    val bytes = this.toByteArray()
    val digest = MessageDigest.getInstance("MD5")
    return String(Hex.encodeHex(digest.digest(bytes)))
  }

  private val playback: Playback? get() = container.playback
  private fun handlePlaybackChange() {
    val currentPlayback = playback ?: return
    // Stopping the old listeners first means a replaced playback no longer updates videoInfo or
    // triggers hits.
    stopPlaybackListeners()
    playbackListenerIds += listOf(
      listenTo(
        currentPlayback, PlayerEvent.DID_LOAD_RESOURCE.value
      ) { bundle -> updateVideoInfo(bundle) },
      listenTo(currentPlayback, Event.READY.value) { sendHit() },
    )
  }

  private fun stopPlaybackListeners() {
    playbackListenerIds.forEach {
      stopListening(it)
    }
    playbackListenerIds.clear()
  }

  private fun updateVideoInfo(bundle: Bundle?) {
    // A null bundle or a missing "videoInfo" entry clears videoInfo, so the next READY sends
    // nothing.
    videoInfo = bundle?.getParcelable("videoInfo")
  }
}
