/*
 * Models a backstage video block read from JSON, whose video metadata may arrive either as an
 * object or as an array meaning none. The data class carries the block's identifier, caption and
 * type, and its nested sealed class wraps the metadata. The companion serves as that sealed
 * class's custom serializer and only decodes: it reads the raw JSON element first, then either
 * parses it into ApiRawVideoMetaData or returns the empty object.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

@Serializable
data class ApiBlockDataBackstageVideo(
    val identifier: Long,
    val caption: String,
    val videoMetadata: ApiVideoMetaDataOrEmpty? = null,
    override val type: String
) : ApiBlockData {

    @Serializable
    data class ApiRawVideoMetaData(
        val duration: Long?,
        val description: String,
        @SerialName("url_for_consumption") val urlForConsumption: String,
        val thumb: String
    )

    /**
     * Routes every field of this type through the companion's hand-written decoding.
     */
    @Serializable(with = ApiVideoMetaDataOrEmpty.Companion::class)
    sealed class ApiVideoMetaDataOrEmpty {
        @Serializable
        data class MetaDataVideo(val value: ApiRawVideoMetaData) : ApiVideoMetaDataOrEmpty()
        object MetaDataEmpty : ApiVideoMetaDataOrEmpty()

        companion object : KSerializer<ApiVideoMetaDataOrEmpty> {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ApiStringOrEmpty")

            override fun serialize(encoder: Encoder, value: ApiVideoMetaDataOrEmpty) {
                // Writing any value throws, so a block holding metadata can be decoded but not
                // encoded.
                throw Exception("only for deserialization")
            }

            // A JSON object holds the metadata; a JSON array stands for no metadata.
            override fun deserialize(decoder: Decoder): ApiVideoMetaDataOrEmpty {
                // The shape check needs the raw element, so only the Json format can decode this
                // type.
                val input = decoder as? JsonDecoder
                    ?: throw SerializationException("Expected JsonInput for ${decoder::class}")
                val element = input.decodeJsonElement()
                // A string, number or boolean element matches neither branch and throws.
                return when (element) {
                    is JsonObject -> MetaDataVideo(input.json.decodeFromJsonElement(ApiRawVideoMetaData.serializer(), element))
                    is JsonArray -> MetaDataEmpty
                    else -> throw Exception("error decoding ApiStringOrEmpty")
                }
            }
        }
    }
}
