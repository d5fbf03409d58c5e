/*
 * Reports a single description of the player and device to Horizon. The entry builds the plugin
 * with three parts: a Horizon reporter, a network-type reader over the application context, and a
 * PlayerInfoProvider made by the factory stored in the dependency graph. The init block sends a
 * HorizonEnvironmentSchema straight away, so this event goes out once for each plugin instance.
 */
package com.selvoro.video.player.plugin.core.horizon.environment

import com.selvoro.video.player.device.DeviceData
import com.selvoro.video.player.internal.CorePluginBase
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.HorizonEnvironmentSchema
import com.selvoro.video.player.internal.HorizonEventReporter
import com.selvoro.video.player.internal.NetworkTypeProvider
import com.selvoro.video.player.internal.PlayerInfoProvider
import io.meltaria.player.base.BaseObject
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry

internal class HorizonEnvironmentPlugin(
    core: Core,
    private val horizonClientWrapper: HorizonEventReporter,
    private val networkManager: NetworkTypeProvider,
    private val platformInfo: PlayerInfoProvider
) : CorePluginBase(core, "horizonEnvironmentPlugin") {

    companion object {
        val entry = PluginEntry.Core("horizonEnvironmentPlugin") {
            HorizonEnvironmentPlugin(
                core = it,
                horizonClientWrapper = HorizonEventReporter(CorePluginBase.horizonClient),
                networkManager = NetworkTypeProvider(BaseObject.applicationContext),
                platformInfo = DependencyGraphHolder.dependencies.getValue(PlayerInfoProvider::class)
                    .invoke() as PlayerInfoProvider
            )
        }
    }

    /**
     * The event is sent during construction, before any playback is attached. The
     * constructor-parameter properties it reads are already assigned at this point.
     */
    init {
        sendEnvironment()
    }

    private fun sendEnvironment() {
        // The version, player type and application are fixed literals, and initialSize is always
        // "0x0". deviceModel joins the manufacturer and the model with a space, so a manufacturer
        // "Acme" with model "X1" gives "Acme X1".
        val event = HorizonEnvironmentSchema(
            playerId = playerId,
            playerVersion = "42.5.0",
            playerType = "android",
            os = DeviceData.os,
            deviceType = platformInfo.model,
            osVersion = DeviceData.osVersion.toString(),
            application = "com.selvoro.video.player",
            networkType = networkManager.networkType,
            deviceModel = "${DeviceData.manufacturer} ${DeviceData.model}",
            initialSize = "0x0"
        )
        horizonClientWrapper.send(event)
    }
}
