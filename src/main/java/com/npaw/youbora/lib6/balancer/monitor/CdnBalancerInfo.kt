/*
 * Keeps the latest balancer statistics read from a file, exposes their fields, and builds per-ping
 * JSON of changes since a saved baseline. updateBalancerStats refreshes the stats. getCdnPingInfo
 * compares each CDN and the P2P entry against the last saved snapshot and emits only the entries
 * whose difference is nonzero.
 */
package com.npaw.youbora.lib6.balancer.monitor

import android.content.Context
import com.google.gson.JsonObject
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.balancer.models.BalancerStats
import com.npaw.youbora.lib6.balancer.models.CdnStats
import com.npaw.youbora.lib6.balancer.models.P2PStats

internal class CdnBalancerInfo {

    /**
     * Keyed by CDN name. It holds cumulative stats as last saved, not differences, so the next
     * call compares against them.
     */
    private val lastCdnStats = mutableMapOf<String, CdnStats>() // cdn stats for last call
    private var lastP2PStats: P2PStats? = null // p2p stats for last call

    var balancerStats: BalancerStats? = null

    val profileName: String?
        get() = balancerStats?.profileName

    val version: String?
        get() = balancerStats?.version

    val segmentDuration: Long?
        get() = balancerStats?.segmentDuration

    val balancerResponseId: String?
        get() = balancerStats?.cdnStats?.responseUUID

    val cdnTraffic: Long?
        get() = balancerStats?.cdnStats?.totalDownloadedBytes

    val p2PTraffic: Long?
        get() = balancerStats?.p2pStats?.downloadBytes

    val uploadTraffic: Long?
        get() = balancerStats?.p2pStats?.uploadBytes

    val isP2PEnabled: Boolean?
        get() = balancerStats?.p2pStats?.isActive


    /**
     * A null read keeps the previous stats, so once a file has been read the getters do not fall
     * back to null.
     */
    fun updateBalancerStats(context: Context) {
        val stats = YouboraUtil.readBalancerStatsFile(context)
        if (stats != null) {
            balancerStats = stats
        }
    }

    /**
     * With save false, repeated calls return the same differences. With save true, only emitted
     * entries become the new baseline, so unchanged ones keep their old snapshot. Before any stats
     * exist it returns an empty object.
     */
    fun getCdnPingInfo(save: Boolean): JsonObject {
        val json = JsonObject()
        val stats = balancerStats ?: return json

        stats.cdnStats?.cdns?.forEach { cdn ->
            val lastCDN = cdn.subtract(lastCdnStats[cdn.name])
            if (lastCDN.anyNonZero()) {
                lastCDN.let { json.add(it.name, YouboraUtil.toJsonTree(it)) }
                if (save) {
                    lastCdnStats[cdn.name] = cdn
                }
            }
        }

        stats.p2pStats?.let { p2p ->
            val lastP2P = p2p.subtract(lastP2PStats)
            if (lastP2P.anyNonZero()) {
                lastP2P.let { json.add(it.name, YouboraUtil.toJsonTree(it)) }
                if (save) {
                    lastP2PStats = p2p
                }
            }
        }

        return json
    }
}
