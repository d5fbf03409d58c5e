/*
 * Decodes a field sent as either a JSON primitive or a JSON array into ApiStringOrEmpty, keeping
 * the primitive's text or marking the value as empty. It inspects the raw JsonElement, so it needs
 * a JsonDecoder, and it cannot encode.
 */
package com.dortavik.multicontent.core.serializer

import com.dortavik.multicontent.data.entity.ApiStringOrEmpty
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

class ApiStringOrEmptySerializer : KSerializer<ApiStringOrEmpty> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ApiStringOrEmpty", PrimitiveKind.STRING)


    override fun deserialize(decoder: Decoder): ApiStringOrEmpty {
        val input = decoder as? JsonDecoder
            ?: throw SerializationException("Expected JsonInput for ${decoder::class}")
        val element: JsonElement = input.decodeJsonElement()
        // A primitive's content is its unquoted text: "abc" gives abc, 12 gives "12" and JSON null
        // gives "null". Every array maps to the empty case, even a non-empty one, and an object
        // throws.
        return when (element) {
            is JsonPrimitive -> ApiStringOrEmpty.ApiStringOrEmptyString(element.content)
            is JsonArray -> ApiStringOrEmpty.ApiStringOrEmptyEmpty
            else -> throw Exception("error decoding ApiStringOrEmpty")
        }
    }

    override fun serialize(encoder: Encoder, value: ApiStringOrEmpty) {
        throw Exception("only for deserialization")
    }
}
