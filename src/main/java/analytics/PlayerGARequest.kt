/*
 * Carries the fields of one player analytics hit as plain strings.
 */
package analytics

/**
 * hitType defaults to "event" and category to "podcast". Every other field, including
 * customMetrics as name-value string pairs, must be passed by the caller.
 */
data class PlayerGARequest(
    val hitType: String = "event",
    val category: String = "podcast",
    val action: String,
    val nonInteraction: String,
    val productName: String,
    val programTitle: String,
    val episodeTitle: String,
    val ua: String,
    val userAgent: String,
    val clientId: String,
    val customMetrics: List<Pair<String, String>>,
    val provider: String,
    val providerUserCode: String
)
