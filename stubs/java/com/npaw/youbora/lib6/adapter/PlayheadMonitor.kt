// Stand-in for com.npaw.youbora.lib6.adapter.PlayheadMonitor (the vendor's Youbora analytics lib6,
// not served): what an adapter asked to watch of the playhead, and how often.
package com.npaw.youbora.lib6.adapter

class PlayheadMonitor(
    val adapter: BaseAdapter<*>,
    val monitorBuffers: Boolean,
    val monitorSeeks: Boolean,
    val interval: Int,
)
