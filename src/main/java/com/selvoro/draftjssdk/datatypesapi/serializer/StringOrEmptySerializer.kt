/*
 * Represents a JSON field that arrives either as a primitive, kept as its text, or as an array,
 * which is treated as empty, and decodes it through the companion serializer.
 */
package com.selvoro.draftjssdk.datatypesapi.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

@Serializable(with = StringOrEmptySerializer.Companion::class)
sealed class StringOrEmptySerializer {
    /**
     * Primitive content is kept as text, so 42 becomes "42", true becomes "true" and JSON null
     * becomes "null".
     */
    data class ApiStringOrEmptyString(val value: String) : StringOrEmptySerializer()
    /**
     * Singleton returned for every array, whatever it holds, so [] and [1, 2] both decode to this.
     */
    object ApiStringOrEmptyEmpty : StringOrEmptySerializer()

    /**
     * The companion itself is the serializer, and the generated serializer() returns it. Encoding always throws.
     */
    companion object: KSerializer<StringOrEmptySerializer> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ApiStringOrEmpty")

        override fun serialize(encoder: Encoder, value: StringOrEmptySerializer) {
            throw Exception("only for deserialization")
        }

        override fun deserialize(decoder: Decoder): StringOrEmptySerializer {
            val jsonInput =
                decoder as? JsonDecoder ?: throw SerializationException("Expected JsonInput for ${decoder::class}")
            // The raw element is needed to tell a primitive from an array before choosing a
            // variant. A JSON object falls to the else branch and throws.
            val input = jsonInput.decodeJsonElement()
            return when (input) {
                is JsonPrimitive -> ApiStringOrEmptyString(input.content)
                is JsonArray -> ApiStringOrEmptyEmpty
                else -> throw Exception("error decoding ApiStringOrEmpty")
            }
        }
    }
}
