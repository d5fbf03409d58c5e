// Stand-in for io.meltaria.player.plugin.container.ContainerPlugin (player core, not served):
// plugins bound to one Container (analytics, session rules, ads).
package io.meltaria.player.plugin.container

import io.meltaria.player.components.Container
import io.meltaria.player.plugin.Plugin

open class ContainerPlugin(val container: Container, name: String = "containerPlugin") : Plugin(name)
