// Stand-in for io.meltaria.player.plugin.core.CorePlugin / UICorePlugin / OverlayPlugin (player
// core, not served): plugins bound to a Core; UI ones give a view that the core shows.
package io.meltaria.player.plugin.core

import android.view.View
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.Plugin
import io.meltaria.player.plugin.UIPlugin

open class CorePlugin(val core: Core, name: String = CorePlugin.name) : Plugin(name) {
    companion object {
        const val name = "corePlugin"
    }
}

abstract class UICorePlugin(core: Core, name: String) : CorePlugin(core, name), UIPlugin {
    override var visibility: UIPlugin.Visibility = UIPlugin.Visibility.VISIBLE

    override fun render() {}

    open fun show() {
        visibility = UIPlugin.Visibility.VISIBLE
        view.visibility = View.VISIBLE
    }

    open fun hide() {
        visibility = UIPlugin.Visibility.HIDDEN
        view.visibility = View.GONE
    }

    override fun destroy() {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        super.destroy()
    }
}

/** A UI plugin laid over the whole player (spinner, modal, ...). */
abstract class OverlayPlugin(core: Core, name: String) : UICorePlugin(core, name)
