/*
 * Converts playlist blocks between kotlinx.serialization and Gson, decoding from a parsed JSON
 * element and encoding into one string that holds Gson's JSON.
 */
package com.selvoro.multicontent.datatype

import com.google.gson.Gson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement

internal class GShowApiBlockPlaylistSerializer : KSerializer<GShowApiBlockPlaylist> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiBlockPlaylist", PrimitiveKind.STRING)

    /**
     * Needs a JSON decoder; for any other decoder the cast yields null and a plain Exception is
     * thrown.
     */
    override fun deserialize(decoder: Decoder): GShowApiBlockPlaylist {
        (decoder as? JsonDecoder)?.let {
            val jsonElement: JsonElement = it.decodeJsonElement()
            // Gson re-parses the element's text and fills in the playlist, including its videos,
            // by matching field names.
            return Gson().fromJson(jsonElement.toString(), GShowApiBlockPlaylist::class.java)
        } ?: throw Exception()
    }

    override fun serialize(encoder: Encoder, value: GShowApiBlockPlaylist) {
        val jsonString = Gson().toJson(value)
        encoder.encodeString(jsonString)
    }
}
