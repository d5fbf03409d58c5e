// Stand-in for the view-holding base of the player core io.meltaria.player (not served).
package io.meltaria.player.components

import android.view.View
import android.widget.FrameLayout
import io.meltaria.player.base.BaseObject

abstract class UIObject : BaseObject() {
    open val view: View by lazy { FrameLayout(applicationContext) }

    open fun render() {}

    open fun destroy() {
        stopListening()
    }
}
