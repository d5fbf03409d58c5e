// Stand-in for io.meltaria.player.components.layers.LayersManager (player core, not served): keeps
// the core's view layers (playback, plugins, media control) stacked in a parent in a fixed order.
package io.meltaria.player.components.layers

import android.view.View
import android.view.ViewGroup

class LayersManager {
    private val layers = sortedMapOf<Int, MutableList<View>>()

    fun add(layer: Int, view: View) {
        layers.getOrPut(layer) { mutableListOf() }.apply { if (!contains(view)) add(view) }
    }

    fun remove(view: View) = layers.values.forEach { it.remove(view) }

    /** Puts every layer's views into [parent], lowest layer first. */
    fun attachTo(parent: ViewGroup) {
        layers.values.flatten().forEach { view ->
            (view.parent as? ViewGroup)?.takeIf { it !== parent }?.removeView(view)
            if (view.parent == null) parent.addView(view)
        }
        layers.values.flatten().forEach { it.bringToFront() }
    }

    fun clear() = layers.clear()
}
