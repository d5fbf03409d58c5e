// Stand-in for io.meltaria.player.plugin.Loader (player core, not served): the registry of plugin
// and playback entries, by name (a later entry under the same name replaces the earlier one), and
// the place that builds them for a core, a container or a source.
package io.meltaria.player.plugin

import io.meltaria.player.base.Options
import io.meltaria.player.components.Container
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.components.PlaybackEntry
import io.meltaria.player.plugin.container.ContainerPlugin
import io.meltaria.player.plugin.core.CorePlugin

object Loader {
    private val plugins = LinkedHashMap<String, PluginEntry>()
    private val internalAudioPlugins = LinkedHashMap<String, PluginEntry>()
    private val playbacks = LinkedHashMap<String, PlaybackEntry>()

    @JvmStatic
    fun register(entry: PluginEntry): Boolean {
        plugins.remove(entry.name)
        plugins[entry.name] = entry
        return true
    }

    @JvmStatic
    fun register(entry: PlaybackEntry): Boolean {
        playbacks.remove(entry.name)
        playbacks[entry.name] = entry
        return true
    }

    @JvmStatic
    fun registerInternalAudioPlugin(entry: PluginEntry): Boolean {
        internalAudioPlugins[entry.name] = entry
        return true
    }

    @JvmStatic
    fun unregisterPlugin(name: String): Boolean = plugins.remove(name) != null

    @JvmStatic
    fun unregisterPlayback(name: String): Boolean = playbacks.remove(name) != null

    internal fun isRegistered(name: String) = plugins.containsKey(name)

    private fun entries(audio: Boolean) = if (audio) internalAudioPlugins.values else plugins.values

    internal fun loadCorePlugins(core: Core, audio: Boolean = false): List<CorePlugin> =
        entries(audio).filterIsInstance<PluginEntry.Core>().mapNotNull { it.factory(core) }

    internal fun loadContainerPlugins(container: Container, audio: Boolean = false): List<ContainerPlugin> =
        entries(audio).filterIsInstance<PluginEntry.Container>().mapNotNull { it.factory(container) }

    /** The last registered playback that supports the source plays it. */
    internal fun loadPlayback(source: String, mimeType: String?, options: Options): Playback? =
        playbacks.values.reversed().firstOrNull { it.supportsSource(source, mimeType) }
            ?.factory?.invoke(source, mimeType, options)

    internal fun clear() {
        plugins.clear()
        internalAudioPlugins.clear()
        playbacks.clear()
    }
}
