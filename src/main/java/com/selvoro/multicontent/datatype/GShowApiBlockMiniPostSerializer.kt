/*
 * Bridges kotlinx.serialization to Gson for mini-post blocks. Decoding reads the raw JSON element
 * and hands its text to Gson. Encoding stores Gson's JSON output as a single string.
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

internal class GShowApiBlockMiniPostSerializer : KSerializer<GShowApiBlockMiniPost> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiBlockMiniPost", PrimitiveKind.STRING)

    /**
     * Works only with a JSON decoder; with any other decoder the cast gives null and a bare
     * Exception is thrown.
     */
    override fun deserialize(decoder: Decoder): GShowApiBlockMiniPost {
        (decoder as? JsonDecoder)?.let {
            val jsonElement: JsonElement = it.decodeJsonElement()
            return Gson().fromJson(jsonElement.toString(), GShowApiBlockMiniPost::class.java)
        } ?: throw Exception()
    }

    override fun serialize(encoder: Encoder, value: GShowApiBlockMiniPost) {
        val jsonString = Gson().toJson(value)
        // The object is written as one quoted string value, matching the STRING descriptor, rather
        // than as a nested JSON object.
        encoder.encodeString(jsonString)
    }
}
