// Stand-in for io.meltaria.player.shared.SharedData (player core, not served): values plugins
// share through a core or a container.
package io.meltaria.player.shared

class SharedData {
    val sharedData: MutableMap<String, Any> = mutableMapOf()
}
