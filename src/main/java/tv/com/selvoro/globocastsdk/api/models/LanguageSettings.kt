/*
 * Groups the audio and subtitle language lists. Each getter returns the first entry flagged
 * selected, or null if none is.
 */
package tv.com.selvoro.globocastsdk.api.models

class LanguageSettings(val audioSettings: List<Language>,
                       val subtitleSettings: List<Language>) {

    fun getSelectedAudio(): Language? {
        return audioSettings.firstOrNull { it.selected }
    }

    fun getSelectedSubtitle(): Language? {
        return subtitleSettings.firstOrNull { it.selected }
    }

    override fun equals(other: Any?): Boolean {
        // The nullable check also matches null, and null then compares unequal. Because Language
        // compares by id, lists match when their ids are in the same order, whatever their
        // selection.
        if (other is LanguageSettings?) {
            return this.audioSettings == other?.audioSettings &&
                    this.subtitleSettings == other?.subtitleSettings
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return 31 * audioSettings.hashCode() + subtitleSettings.hashCode()
    }
}
