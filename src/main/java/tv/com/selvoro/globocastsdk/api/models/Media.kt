/*
 * Describes one playable item. Its options map takes keys from the Options constants and defaults
 * to an empty map.
 */
package tv.com.selvoro.globocastsdk.api.models

data class Media(
        val id: String,
        val title: String,
        val description: String,
        val imageUrl: String,
        val token: String?,
        val position: Long?,
        val duration: Long?,
        val fullyWatchedThreshold: Long?,
        val options: Map<String, Any> = hashMapOf()) {

    interface Options {
        companion object {
            const val AUDIO = "defaultAudio"
            const val SUBTITLE = "defaultSubtitle"
            const val SKIP_DFP = "skipDFP"
        }
        object Chromecast {
            const val MEDIA_METADATA_TYPE = "chromecast_media_type_key"
            const val DOMAIN = "domain"

        }
    }
}
