/*
 * Adapts a poll block to kotlinx.serialization by handing both directions to Gson. The outer class
 * is not annotated @Serializable, so its companion supplies a hand-written serializer. That
 * serializer's descriptor claims a primitive string: it writes the Gson JSON text as one string
 * value and reads from the JSON tree of the current element. The nested poll and support types
 * carry generated serializers of their own.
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

data class GShowApiBlockVotacaoDupla(
        override val type: String,
        val poll: ApiPoll
) : ApiBlockData {

    companion object {
        /**
         * Type tag for this block kind; the type property comes from the data and is not compared
         * with this constant here.
         */
        const val API_BLOCK_TYPE = "votacao-agregada"

        // Encodes the whole block as a Gson JSON string; decoding requires a JSON decoder.
        fun serializer(): KSerializer<GShowApiBlockVotacaoDupla> = object : KSerializer<GShowApiBlockVotacaoDupla> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("ApiBlockVotacaoDupla", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): GShowApiBlockVotacaoDupla =
                    decoder.let {
                        if (decoder is JsonDecoder) {
                            // The element is turned back into JSON text and parsed by a new Gson
                            // instance, which matches keys to fields by name.
                            Gson().fromJson(decoder.decodeJsonElement().toString(), GShowApiBlockVotacaoDupla::class.java)
                        } else {
                            throw Exception()
                        }
                    }

            override fun serialize(encoder: Encoder, value: GShowApiBlockVotacaoDupla) {
                encoder.encodeString(Gson().toJson(value))
            }
        }
    }

    @Serializable
    data class ApiPoll(
            val status: String,
            val title: String,
            val image: String,
            val support: ApiSupport?,
            val urlFansVote: String,
            val urlSingleVote: String
    )

    @Serializable
    data class ApiSupport(
            val title: String,
            val url: String
    )

}
