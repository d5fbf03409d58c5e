/*
 * Wraps a short-video block, with mostly nullable title, ad and recirculation settings, for
 * kotlinx.serialization through Gson. Its companion serializer reports a primitive string
 * descriptor and encodes the block as a single string holding Gson JSON. On decode it takes the
 * current JSON element's text and lets Gson build the object.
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

data class GshowApiBlockGshortz(
        override val type: String,
        val title: String?,
        val offerId: String?,
        val tenantId: String?,
        val adUnit: String?,
        val adAccountId: String?,
        val complementoAdUnit: String?,
        val recirculationCard: Boolean?,
        val recirculationCardTitle: String?,
        val recirculationCardUrl: String?,
        val recirculationCardImg: String?,
        val shouldShowVideosTitle: Boolean?
): ApiBlockData{
    companion object{
        /**
         * Type tag for this block kind, kept in the companion in the same way as the poll block's
         * constant.
         */
        const val API_BLOCK_TYPE = "show-shortz"

        // Encodes the whole block as a Gson JSON string; decoding requires a JSON decoder.
        fun serializer(): KSerializer<GshowApiBlockGshortz> = object : KSerializer<GshowApiBlockGshortz> {
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor("ApiBlockGshortz", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder):GshowApiBlockGshortz  =
                    decoder.let {
                        if (decoder is JsonDecoder) {
                            Gson().fromJson(decoder.decodeJsonElement().toString(), GshowApiBlockGshortz::class.java)
                        } else {
                            // Any decoder other than a JSON one fails here with a bare Exception
                            // that carries no message.
                            throw Exception()
                        }
                    }

            override fun serialize(encoder: Encoder, value: GshowApiBlockGshortz) {
                // A new Gson instance is built on each call, and its default settings leave null
                // fields out of the output.
                encoder.encodeString(Gson().toJson(value))
            }
        }
    }
}
