/*
 * Models a gallery content block and connects it to kotlinx.serialization, while Gson does the
 * actual JSON mapping. Reading takes the whole JSON element from a JsonDecoder, turns it back into
 * text and lets Gson build the object tree, including the nested gallery, image and file records.
 * Writing asks Gson for JSON text and emits it as one string value.
 */
package com.selvoro.multicontent.datatype

import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.google.gson.Gson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

data class GShowApiBlockGaleriaFotos(
    override val type: String,
    val gallery: ApiGallery
) : ApiBlockData {

    companion object {
        const val API_BLOCK_TYPE = "festival-gallery"

        // The block is carried as a JSON string and (de)serialized through Gson
        fun serializer(): KSerializer<GShowApiBlockGaleriaFotos> =
            object : KSerializer<GShowApiBlockGaleriaFotos> {
                // Declared as a primitive string so the format treats the whole block as a single
                // value; a new descriptor is built on every access.
                override val descriptor: SerialDescriptor
                    get() = PrimitiveSerialDescriptor(
                        "ApiBlockGaleriaFotos",
                        PrimitiveKind.STRING
                    )

                override fun deserialize(decoder: Decoder): GShowApiBlockGaleriaFotos {
                    // A decoder that is not a JsonDecoder becomes null here, and that null passes
                    // through each step below until the Exception is thrown, so this serializer
                    // only works with a JSON format.
                    return (decoder as? JsonDecoder).let {
                        val element = it?.decodeJsonElement()
                        val jsonAsString = element?.toString()
                        jsonAsString?.let { jsonString ->
                            Gson().fromJson(jsonString, GShowApiBlockGaleriaFotos::class.java)
                        } ?: throw Exception()
                    }
                }

                override fun serialize(
                    encoder: Encoder,
                    value: GShowApiBlockGaleriaFotos
                ) {
                    // Gson reads the fields by reflection, so type and gallery, with all nested
                    // lists, end up as JSON text inside one string.
                    encoder.encodeString(Gson().toJson(value))
                }
            }
    }

    @Serializable
    data class ApiEventDate(
        val value: String,
        val label: String,
        val description: String
    )

    @Serializable
    data class ApiEventType(
        val value: String,
        val label: String,
        val tag: String
    )

    @Serializable
    data class ApiFile(
        val url: String,
        val width: Int,
        val type: String,
        val height: Int,
        val isAnimated: Boolean,
        val thumborUrl: String
    )

    @Serializable
    data class ApiImage(
        val grid: String,
        val mosaic: ApiMosaic,
        val slide: ApiSlide
    )

    @Serializable
    data class ApiImageData(
        val id: String,
        val file: ApiFile,
        val date: String,
        val image: ApiImage,
        val name: String,
        val rightsHolder: String,
        val tags: List<String>
    )

    @Serializable
    data class ApiMosaic(
        val principal: String,
        val others: String
    )

    @Serializable
    data class ApiSlide(
        val landscape: String,
        val portrait: String
    )

    /**
     * title and caption are the only nullable fields in these records; every other field is
     * declared non-null.
     */
    @Serializable
    data class ApiGallery(
        val title: String?,
        val caption: String?,
        val search: String,
        val eventDate: ApiEventDate,
        val eventType: ApiEventType,
        val imageData: List<ApiImageData>
    )
}
