// Stand-in for the balancer models of com.npaw.youbora.lib6 (the vendor's Youbora analytics lib6,
// not served): the CDN balancer's cumulative traffic counters, as its stats file holds them.
package com.npaw.youbora.lib6.balancer.models

class BalancerStats(
    val profileName: String? = null,
    val version: String? = null,
    val segmentDuration: Long? = null,
    val cdnStats: CdnBalancerStats? = null,
    val p2pStats: P2PStats? = null,
)

class CdnBalancerStats(
    val responseUUID: String? = null,
    val totalDownloadedBytes: Long? = null,
    val cdns: List<CdnStats>? = null,
)

/** One CDN's downloaded bytes and chunks and its failures. */
class CdnStats(
    val name: String,
    val downloadedBytes: Long = 0,
    val downloadedChunks: Long = 0,
    val failedRequests: Long = 0,
) {
    /** The counters' change since [previous] (all of them when there is none). */
    fun subtract(previous: CdnStats?): CdnStats = CdnStats(
        name,
        downloadedBytes - (previous?.downloadedBytes ?: 0),
        downloadedChunks - (previous?.downloadedChunks ?: 0),
        failedRequests - (previous?.failedRequests ?: 0),
    )

    fun anyNonZero(): Boolean = downloadedBytes != 0L || downloadedChunks != 0L || failedRequests != 0L
}

/** The peer-to-peer traffic: bytes downloaded from and uploaded to peers. */
class P2PStats(
    val name: String = "P2P",
    val downloadBytes: Long? = null,
    val uploadBytes: Long? = null,
    val isActive: Boolean? = null,
) {
    fun subtract(previous: P2PStats?): P2PStats = P2PStats(
        name,
        (downloadBytes ?: 0) - (previous?.downloadBytes ?: 0),
        (uploadBytes ?: 0) - (previous?.uploadBytes ?: 0),
        isActive,
    )

    fun anyNonZero(): Boolean = (downloadBytes ?: 0) != 0L || (uploadBytes ?: 0) != 0L
}
