/*
 * Decodes an author-profile field that arrives as either a JSON primitive or a JSON object into
 * the sealed ApiRawPostResourceAuthorProfile type. deserialize reads the raw JsonElement and
 * branches on its shape. serialize always throws, so the serializer is only usable for decoding.
 */
package com.dortavik.multicontent.core.serializer

import com.dortavik.multicontent.data.entity.ApiRawPostResourceAuthorProfile
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ApiRawPostResourceAuthorProfileSerializer :
    KSerializer<ApiRawPostResourceAuthorProfile> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ApiRawPostResourceAuthorProfile")

    override fun deserialize(decoder: Decoder): ApiRawPostResourceAuthorProfile {
        // The shape check needs the raw JsonElement, so only JSON decoders work; any other decoder
        // raises SerializationException.
        val input = decoder as? JsonDecoder
            ?: throw SerializationException("Expected JsonInput for ${decoder::class}")
        val element: JsonElement = input.decodeJsonElement()
        // Any primitive becomes AuthorProfileFalse, whether it is false, true, a number, a string
        // or JSON null. An object is decoded with the same Json configuration, and an array
        // throws.
        return when (element) {
            is JsonPrimitive -> ApiRawPostResourceAuthorProfile.AuthorProfileFalse
            is JsonObject -> input.json.decodeFromJsonElement(ApiRawPostResourceAuthorProfile.AuthorProfileData.serializer(), element)
            else -> throw Exception("error decoding ApiRawPostResourceAuthorProfile")
        }

    }

    override fun serialize(encoder: Encoder, value: ApiRawPostResourceAuthorProfile) {
        throw Exception("only for deserialization")
    }

}
