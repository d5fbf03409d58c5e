/*
 * Bundles program and provider details for analytics; only productUAs may be null.
 */
package app.text

data class PlayerAnalyticsMetadata(

    val productName: String,

    val programTitle: String,

    val episodeTitle: String,

    val productUAs: List<String>?,

    val provider: String,

    val providerUserCode: String
)
