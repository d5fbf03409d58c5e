/*
 * Tells which kind of language a list entry stands for: an audio track or a subtitle.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings

enum class LanguageType {
    AUDIO,
    SUBTITLE
}
