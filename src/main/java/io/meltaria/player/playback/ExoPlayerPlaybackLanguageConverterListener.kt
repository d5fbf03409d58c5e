/*
 * Function value that passes each LanguageConvertedEvent straight through to the playback's
 * languageConverterListener.
 */
package io.meltaria.player.playback

internal class ExoPlayerPlaybackLanguageConverterListener(
        private val playback: ExoPlayerPlayback
) : (LanguageConvertedEvent) -> Unit {

    override fun invoke(languageConvertedEvent: LanguageConvertedEvent) {
        playback.languageConverterListener(languageConvertedEvent)
    }
}
