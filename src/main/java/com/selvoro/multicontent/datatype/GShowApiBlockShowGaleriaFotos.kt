/*
 * Models a content-API gallery block (an optional title and caption plus a list of images with
 * file metadata) and supplies a kotlinx serializer that hands all mapping to Gson. On read, the
 * incoming JSON element is turned back into text and Gson builds the whole object tree by
 * reflection. On write, Gson's JSON text is emitted as one string value.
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

data class GShowApiBlockShowGaleriaFotos(
    override val type: String,
    val gallery: ApiGallery
) : ApiBlockData {

    @Serializable
    data class ApiGallery(
        val title: String?,
        val caption: String?,
        val imageData: List<ApiImageData>
    )

    companion object {
        const val API_BLOCK_TYPE = "show-galeria-de-fotos-gshow"

        // Delegates the JSON conversion of the whole block to Gson.
        fun serializer(): KSerializer<GShowApiBlockShowGaleriaFotos> {
            return object : KSerializer<GShowApiBlockShowGaleriaFotos> {
                override val descriptor: SerialDescriptor
                    get() = PrimitiveSerialDescriptor("ApiBlockShowGaleriaFotos", PrimitiveKind.STRING)

                override fun deserialize(decoder: Decoder): GShowApiBlockShowGaleriaFotos {
                    // Only a JSON decoder can hand over the raw element, so any other format fails
                    // here with a bare Exception.
                    val jsonDecoder = decoder as? JsonDecoder ?: throw Exception()
                    // Re-stringifying the element gives Gson the block's full JSON text, type
                    // field included.
                    val jsonString = jsonDecoder.decodeJsonElement().toString()
                    return Gson().fromJson(jsonString, GShowApiBlockShowGaleriaFotos::class.java)
                }

                override fun serialize(encoder: Encoder, value: GShowApiBlockShowGaleriaFotos) {
                    // Matching the string descriptor, the block is written as a single string
                    // holding Gson's JSON, not as a nested object.
                    encoder.encodeString(Gson().toJson(value))
                }
            }
        }
    }

    @Serializable
    data class ApiImageData(
        val id: String,
        val file: ApiFile,
        val name: String,
        val rightsHolder: String,
        val image: ApiImage
    )

    @Serializable
    data class ApiFile(
        val url: String,
        val width: Int,
        val type : String,
        val height : Int,
        val isAnimated : Boolean,
        val thumborUrl : String
    )

    @Serializable
    data class ApiImage(
        val slide : String,
    )
}
