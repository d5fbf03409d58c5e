package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

@Serializable(with = BlockDataPollResponse.Serializer::class)
sealed class BlockDataPollResponse : BlockDataResponse() {

    abstract val caption: String?

    companion object Serializer : JsonContentPolymorphicSerializer<BlockDataPollResponse>(
        BlockDataPollResponse::class
    ) {

        // A poll whose object carries a "url" key is read as the URL variant
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<BlockDataPollResponse> {
            return when {
                // This matches on keys: any object with a "url" field
                // selects this branch. A non-object element makes jsonObject throw.
                element.jsonObject.containsKey("url") -> {
                    BlockDataPollWithUrlResponse.serializer()
                }

                else -> {
                    // Everything else, including an empty object, is read as the empty variant.
                    BlockDataPollEmptyResponse.serializer()
                }
            }
        }
    }
}
