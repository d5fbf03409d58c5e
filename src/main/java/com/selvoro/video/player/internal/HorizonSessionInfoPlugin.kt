/*
 * Sends a session record to a Horizon event reporter when an offline source starts loading.
 * Listening happens in two stages: each change of the core's active container attaches a
 * source-load listener to the new container, and that listener checks the core's mime type before
 * sending.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.base.PlayerMimeType

import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Container
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry

class HorizonSessionInfoPlugin(
    core: Core,
    private val horizonClientWrapper: HorizonEventReporter
) : CorePluginBase(core, "horizonsessioninfoplugin") {

    init {
        // Runs on every active-container change; if the core has no active container at that
        // moment, no listener is attached.
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_CONTAINER.value) {
            core.activeContainer?.also { container ->
                listenToSourceLoad(container)
            }
        }
    }

    companion object {
        val entry = PluginEntry.Core("horizonsessioninfoofflineplugin", {
            HorizonSessionInfoPlugin(it, HorizonEventReporter(horizonClient))
        })
    }

    private fun listenToSourceLoad(container: Container) {
        container.listenTo(container, InternalEvent.WILL_LOAD_SOURCE.value) {
            // Any mime type other than offline skips the send, and offline sessions are always
            // flagged as downloaded.
            core.options.takeIf { it.mimeType == PlayerMimeType.OFFLINE.value }
                ?.also { options ->
                    horizonClientWrapper.send(
                        HorizonSessionSchema(
                            videoSessionId = currentSessionId,
                            videoInfo = options.toVideoMetadata(),
                            playerId = playerId2,
                            disableAds = options.isDisableAds(),
                            downloadedSession = true
                        )
                    )
                }
        }
    }
}
