// Stand-in for com.npaw.youbora.lib6.flags.BaseFlags (the vendor's Youbora analytics lib6, not
// served): where an adapter's view stands (started, joined, paused).
package com.npaw.youbora.lib6.flags

class BaseFlags {
    var isStarted = false
    var isJoined = false
    var isPaused = false

    fun reset() {
        isStarted = false
        isJoined = false
        isPaused = false
    }
}
