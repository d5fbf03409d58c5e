/*
 * Models an intertitle content block and plugs it into kotlinx.serialization through a
 * hand-written serializer that leaves all field mapping to Gson. On decode, the current JSON
 * element is turned back into text, and Gson builds the class and its nested Mobile and File
 * holders by matching property names. On encode, Gson's JSON text is written out as one string
 * value.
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

data class GShowApiBlockIntertitulo(
    override val type: String,
    val title: String?,
    val textColor: String?,
    val sizeTitle: String?,
    val positionTitle: String?,
    val mobile: Mobile?,
    val alternateText: String?
) : ApiBlockData {

    companion object {
        const val API_BLOCK_TYPE = "intertitulo-block"

        /**
         * Each call returns a new anonymous serializer that holds no state of its own, so callers
         * can share one or make another at any time.
         */
        fun serializer(): KSerializer<GShowApiBlockIntertitulo> {
            return object : KSerializer<GShowApiBlockIntertitulo> {

                override val descriptor: SerialDescriptor
                    get() = PrimitiveSerialDescriptor("ApiBlockIntertitulo", PrimitiveKind.STRING)

                override fun deserialize(decoder: Decoder): GShowApiBlockIntertitulo {
                    // Only JSON input works here; any other decoder fails with a bare Exception
                    // before anything is read.
                    val jsonInput = decoder as? JsonDecoder ?: throw Exception()
                    val json = jsonInput.decodeJsonElement().toString()
                    return Gson().fromJson(json, GShowApiBlockIntertitulo::class.java)
                }

                override fun serialize(encoder: Encoder, value: GShowApiBlockIntertitulo) {
                    val json = Gson().toJson(value)
                    encoder.encodeString(json)
                }
            }
        }
    }

    @Serializable
    data class Mobile (
        val file: File,
        val rightsHolder: String?
    )

    @Serializable
    data class File (
        val thumborUrl: String,
        val height: Int?
    )
}
