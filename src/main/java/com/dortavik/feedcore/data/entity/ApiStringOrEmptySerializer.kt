/*
 * Decode-only kotlinx.serialization adapter that turns a JSON field into ApiStringOrEmpty. A
 * primitive becomes the string case and an array becomes the empty case. It needs a JSON decoder
 * because it inspects the raw element.
 */
package com.dortavik.feedcore.data.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

class ApiStringOrEmptySerializer : KSerializer<ApiStringOrEmpty> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ApiStringOrEmpty", PrimitiveKind.STRING)

    /**
     * Encoding is not supported, and any attempt to encode throws.
     */
    override fun serialize(encoder: Encoder, value: ApiStringOrEmpty) {
        throw Exception("only for deserialization")
    }

    /**
     * A primitive keeps its text content, so the number 12 yields the string "12". A JSON object
     * falls through to the error branch.
     */
    override fun deserialize(decoder: Decoder): ApiStringOrEmpty = when (
        val element = (decoder as? JsonDecoder ?: throw SerializationException("Expected JsonInput for ${decoder::class}"))
            .decodeJsonElement()
    ) {
        is JsonPrimitive -> ApiStringOrEmpty.ApiStringOrEmptyString(element.content)
        is JsonArray -> ApiStringOrEmpty.ApiStringOrEmptyEmpty
        else -> throw Exception("error decoding ApiStringOrEmpty")
    }
}
