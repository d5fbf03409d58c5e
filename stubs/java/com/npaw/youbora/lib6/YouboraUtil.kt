// Stand-in for com.npaw.youbora.lib6.YouboraUtil (the vendor's Youbora analytics lib6, not served):
// reads the CDN balancer's stats file and turns models into JSON.
package com.npaw.youbora.lib6

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.npaw.youbora.lib6.balancer.models.BalancerStats
import java.io.File

object YouboraUtil {
    private const val BALANCER_STATS_FILE = "youbora-balancer-stats.json"
    private val gson = Gson()

    /** The stats the balancer last wrote in the app's files, or null when there are none or they don't parse. */
    @JvmStatic
    fun readBalancerStatsFile(context: Context): BalancerStats? {
        val file = File(context.filesDir, BALANCER_STATS_FILE)
        if (!file.isFile) return null
        return try {
            gson.fromJson(file.readText(), BalancerStats::class.java)
        } catch (e: Exception) {
            YouboraLog.error("Balancer stats unreadable: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun toJsonTree(value: Any): JsonElement = gson.toJsonTree(value)
}
