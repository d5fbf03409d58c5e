// Stand-in for com.npaw.youbora.lib6.plugin.Plugin (the vendor's Youbora analytics lib6, not
// served): one view's plugin. It holds the options and adapters the app sets and keeps every
// report (init, the adapters' start/join/pause/stop/events, errors) with the content's details
// from the options at that moment; the vendor's service is not rebuilt, so nothing is sent.
package com.npaw.youbora.lib6.plugin

import android.content.Context
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.adapter.AdAdapter
import com.npaw.youbora.lib6.adapter.BaseAdapter
import java.util.concurrent.CopyOnWriteArrayList

open class Plugin(var options: Options, val context: Context) {

    /** One report: its name, its own parameters and the content's details when it was made. */
    class Report(val name: String, val params: Map<String, String>, val content: Map<String, String>)

    val reports = CopyOnWriteArrayList<Report>()

    var adapter: BaseAdapter<*>? = null
        set(value) {
            field?.let { it.plugin = null; it.dispose() }
            field = value
            value?.plugin = this
        }

    var adsAdapter: AdAdapter<*>? = null
        set(value) {
            field?.let { it.plugin = null; it.dispose() }
            field = value
            value?.plugin = this
        }

    init {
        created += this
    }

    fun removeAdapter() {
        adapter = null
    }

    fun removeAdsAdapter() {
        adsAdapter = null
    }

    fun fireInit() {
        report("init", emptyMap())
    }

    /** Ends the view through the adapter, as the player's own stop would. */
    fun fireStop() {
        adapter?.fireStop()
    }

    fun fireFatalError(code: String?, message: String?, metadata: String?, exception: Exception?) {
        report("error", listOfNotNull(code?.let { "errorCode" to it }, message?.let { "errorMsg" to it },
            metadata?.let { "errorMetadata" to it }, exception?.let { "exception" to it.toString() }).toMap() +
            ("errorLevel" to "fatal"))
        adapter?.fireStop()
    }

    /** Keeps a report from this plugin or one of its adapters; nothing when the options disable it. */
    fun report(name: String, params: Map<String, String>) {
        if (!options.isEnabled) return
        YouboraLog.debug("report $name $params")
        reports += Report(name, params, content())
    }

    private fun content(): Map<String, String> = with(options) {
        listOfNotNull(
            accountCode?.let { "accountCode" to it },
            username?.let { "username" to it },
            contentTransactionCode?.let { "transactionCode" to it },
            contentTitle?.let { "title" to it },
            contentIsLive?.let { "live" to it.toString() },
            contentDuration?.let { "duration" to it.toString() },
            contentResource?.let { "resource" to it },
            contentCdn?.let { "cdn" to it },
            contentDrm?.let { "drm" to it },
        ).toMap() + contentCustomDimensions.map { (number, value) -> "contentCustomDimension$number" to value }
    }

    companion object {
        /** Every plugin made in this process, oldest first, so what they hold can be read back. */
        @JvmStatic
        val created = CopyOnWriteArrayList<Plugin>()
    }
}
