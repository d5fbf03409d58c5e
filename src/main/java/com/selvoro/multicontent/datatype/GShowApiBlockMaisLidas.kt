/*
 * Models a block made of routes, typed by GShowApiBlockMiniPost, and an optional content section
 * with a header and a list of items of four strings each. Its companion serializer turns kotlinx
 * input into text and lets Gson map every field in both directions.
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

data class GShowApiBlockMaisLidas(
    override val type: String,
    val routes: GShowApiBlockMiniPost.ApiRoutes,
    val content: ApiContent?
) : ApiBlockData {

    companion object {
        const val API_BLOCK_TYPE = "mais-lidas"

        fun serializer(): KSerializer<GShowApiBlockMaisLidas> {
            return object : KSerializer<GShowApiBlockMaisLidas> {

                override val descriptor: SerialDescriptor
                    get() = PrimitiveSerialDescriptor("ApiBlockMaisLidas", PrimitiveKind.STRING)

                override fun deserialize(decoder: Decoder): GShowApiBlockMaisLidas {
                    val jsonInput = decoder as? JsonDecoder ?: throw Exception()
                    // Turning the element back into text hands the whole tree to Gson, so routes
                    // and content are filled by Gson reflection rather than by a kotlinx
                    // serializer.
                    val json = jsonInput.decodeJsonElement().toString()
                    return Gson().fromJson(json, GShowApiBlockMaisLidas::class.java)
                }

                override fun serialize(encoder: Encoder, value: GShowApiBlockMaisLidas) {
                    // The output is one quoted JSON string, which matches the STRING primitive
                    // descriptor, rather than a nested JSON object.
                    val json = Gson().toJson(value)
                    encoder.encodeString(json)
                }
            }
        }
    }

    @Serializable
    data class ApiContent (
        val header: String,
        val items: List<ApiItem>
    )

    @Serializable
    data class ApiItem (
        val index: String,
        val url: String,
        val title: String,
        val image: String
    )
}
