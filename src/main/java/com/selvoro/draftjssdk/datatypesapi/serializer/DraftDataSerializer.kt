/*
 * Decodes content blocks from JSON by reading each object's "type" string and handing the same
 * object to the serializer registered under that key. The nested builder starts with a fixed set
 * of type keys, lets callers add or replace entries, and then passes its map to the private
 * constructor. An object whose type is unregistered, or whose registered serializer throws,
 * becomes ApiBlockDataUnknown. An object with no "type" key becomes ApiBlockDataEmpty. Only
 * decoding is supported, and encoding throws.
 */
package com.selvoro.draftjssdk.datatypesapi.serializer

import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataBackstageChart
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataBackstagePhoto
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataBackstageVideo
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataCardOferta
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataComesAround
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataEmbedSocial
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataEmpty
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataEntendaOCaso
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataMiniPost
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataMultiContentPodcast
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataNovelsResume
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataPartners
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataQuotePlugin
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRecipeDescription
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRecipeHowTo
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRecipeIngredients
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRelatedArticles
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataReview
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataTablePlugin
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataTrendings
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataUnknown
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataVotacao
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataWebStoriesEmbed
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataWrapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataYoutube
import com.selvoro.draftjssdk.datatypesapi.ApiBlockFlourish
import com.selvoro.draftjssdk.datatypesapi.ApiBlockPlaylist
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class DraftDataSerializer private constructor(
    private val typeSerializerMap: Map<String, KSerializer<out ApiBlockData>>
) : KSerializer<ApiBlockData> {
    override fun deserialize(decoder: Decoder): ApiBlockData {
        // TODO: It seems that the implementation here is specific to Json decoder. Would be nice fix it for any decoders.
        val jsonInput =
            decoder as? JsonDecoder ?: throw SerializationException("Expected JsonInput for ${decoder::class}")
        // The whole element is read first so that "type" can be checked before choosing which
        // serializer decodes this same element.
        val element = jsonInput.decodeJsonElement()
        // Non-object input, such as an array or a bare string, fails here with
        // SerializationException and gets no fallback block.
        val input = element as? JsonObject
            ?: throw SerializationException("Expected JsonObject for ${element::class}")
        // Only the presence of the key is tested. A JSON null value passes, its content reads as
        // "null", and it then takes the unknown branch unless "null" is registered.
        if (input["type"] != null) {
            // If "type" holds an object or array, jsonPrimitive throws here, outside the try
            // below, so that error reaches the caller.
            val typeInput = input["type"]?.jsonPrimitive?.content
            // Lookup is an exact string match, so "youtube" finds its serializer but "YouTube"
            // does not.
            val deserializer = typeSerializerMap[typeInput]
            return if (deserializer != null) {
                try {
                    // The full object, including its "type" key, is decoded through the decoder's
                    // own Json instance, so that instance's settings apply to the block.
                    jsonInput.json.decodeFromJsonElement(deserializer, input)
                } catch (e: Exception) {
                    // Any exception from the specific serializer, such as one caused by a missing
                    // required field, is swallowed and the block is decoded again as unknown, so a
                    // malformed block does not fail this call.
                    jsonInput.json.decodeFromJsonElement(ApiBlockDataUnknown.serializer(), input)
                }
            } else {
                // A type string with no registered serializer keeps its data as an unknown block
                // instead of failing.
                jsonInput.json.decodeFromJsonElement(ApiBlockDataUnknown.serializer(), input)
            }
        }
        // Reached only when the object has no "type" key at all.
        return ApiBlockDataEmpty
    }

    /**
     * The descriptor has no elements and only names the kind. The actual shape depends on the
     * serializer chosen at runtime.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DraftBlock")

    override fun serialize(encoder: Encoder, value: ApiBlockData) {
        // Encoding is unsupported, so any attempt to serialize a block with this serializer
        // throws.
        throw Exception("just for deserialization")
    }

    /**
     * Builds the type-key-to-serializer map. A new builder already holds the defaults registered
     * in init, so build() alone gives a working serializer.
     */
    class DraftBlockSerializerBuilder {
        private val typeSerializerMap: MutableMap<String, KSerializer<out ApiBlockData>> = mutableMapOf()

        /**
         * Registers 25 default type keys. A later addBlockSerializationInfo with one of these keys
         * replaces the default.
         */
        init {
            addBlockSerializationInfo("backstage-photo", ApiBlockDataBackstagePhoto.serializer())
            addBlockSerializationInfo("backstage-video", ApiBlockDataBackstageVideo.serializer())
            addBlockSerializationInfo("multicontent-podcast", ApiBlockDataMultiContentPodcast.serializer())
            addBlockSerializationInfo("votacao", ApiBlockDataVotacao.serializer())
            addBlockSerializationInfo("youtube", ApiBlockDataYoutube.serializer())
            addBlockSerializationInfo("related-articles", ApiBlockDataRelatedArticles.serializer())
            addBlockSerializationInfo("entenda-o-caso", ApiBlockDataEntendaOCaso.serializer())
            addBlockSerializationInfo("table-plugin", ApiBlockDataTablePlugin.serializer())
            addBlockSerializationInfo("playlist", ApiBlockPlaylist.serializer())
            addBlockSerializationInfo("backstage-chart", ApiBlockDataBackstageChart.serializer())
            addBlockSerializationInfo("embed-social", ApiBlockDataEmbedSocial.serializer())
            addBlockSerializationInfo("quote-plugin", ApiBlockDataQuotePlugin.serializer())
            addBlockSerializationInfo("datawrapper", ApiBlockDataWrapper.serializer())
            addBlockSerializationInfo("flourish-embed-block", ApiBlockFlourish.serializer())
            addBlockSerializationInfo("resumo", ApiBlockDataNovelsResume.serializer())
            addBlockSerializationInfo("vpa-cma", ApiBlockDataComesAround.serializer())
            addBlockSerializationInfo("recipe-how-to", ApiBlockDataRecipeHowTo.serializer())
            addBlockSerializationInfo("mais-lidas", ApiBlockDataTrendings.serializer())
            addBlockSerializationInfo("recipe-ingredients", ApiBlockDataRecipeIngredients.serializer())
            addBlockSerializationInfo("recipe-description", ApiBlockDataRecipeDescription.serializer())
            addBlockSerializationInfo("mini-post", ApiBlockDataMiniPost.serializer())
            addBlockSerializationInfo("partners-embed", ApiBlockDataPartners.serializer())
            addBlockSerializationInfo("review", ApiBlockDataReview.serializer())
            addBlockSerializationInfo("embed-webstories", ApiBlockDataWebStoriesEmbed.serializer())
            addBlockSerializationInfo("card-de-oferta", ApiBlockDataCardOferta.serializer())
        }

        fun addBlockSerializationInfo(
            dataType: String,
            serializer: KSerializer<out ApiBlockData>
        ): DraftBlockSerializerBuilder {
            // A duplicate key overwrites the earlier entry, so the last registration for a key
            // wins.
            typeSerializerMap[dataType] = serializer
            // Returning the builder allows chained calls ending in build().
            return this
        }

        /**
         * The serializer receives the builder's own map as its lookup table.
         */
        fun build() = DraftDataSerializer(
            typeSerializerMap
        )
    }
}
