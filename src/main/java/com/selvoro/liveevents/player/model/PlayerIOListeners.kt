/*
 * Callbacks for focus changes, picture-in-picture state and leave-hint events; the PIP check
 * echoes its argument.
 */
package com.selvoro.liveevents.player.model

interface PlayerIOListeners {

    fun hasFocusChanged(hasFocus: Boolean)

    fun isPlayerInPIPMode(inPIP: Boolean = false) = inPIP

    fun onFragmentLeaveHint()
}
