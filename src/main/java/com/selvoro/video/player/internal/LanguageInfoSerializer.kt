/*
 * Turns player language data into JSON strings, and each language becomes an object with a display
 * label, its code and its role.
 */
package com.selvoro.video.player.internal

import android.content.Context
import com.selvoro.video.player.util.LocaleWrapper
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.playback.LanguageConvertedEvent
import org.json.JSONArray
import org.json.JSONObject

internal class LanguageInfoSerializer(private val context: Context) : JsonAdapter2<List<LanguageInfo>> {

    fun serializeLanguage(languageInfo: LanguageInfo) =
        languageInfo.toJSON().toString()

    fun serializeLanguages(languages: List<LanguageInfo>) = JSONArray().also { jsonArray ->
            languages.forEach { language -> jsonArray.put(language.toJSON()) }
        }.toString()

    /**
     * Starts from the language mapping, or from an empty object when the mapping is null, then
     * adds the two track keys, which replace any mapping entries with the same names.
     */
    fun serializeLanguageConverted(languageConvertedEvent: LanguageConvertedEvent) = JSONObject(languageConvertedEvent.languageMapping ?: emptyMap<String, String>()).also {
            it.put("track_language", languageConvertedEvent.trackLanguage)
            it.put("converted_track_language", languageConvertedEvent.convertedTrackLanguage)
        }.toString()

    private fun LanguageInfo.toJSON(): JSONObject {
        return JSONObject().apply {
            put(
                "label",
                LocaleWrapper(context).displayLanguage(language)
            )
            put("lang", language)
            put("role", role)
        }
    }

}
