/*
 * Decodes each content block by looking at its JSON "type" field and choosing a concrete response
 * class. That class then turns itself into a domain entity through convertToBlockDataEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Tying the class to its companion serializer lets any field declared as BlockDataResponse pick
 * its subtype at decode time without a class discriminator.
 */
@Serializable(with = BlockDataResponse.Serializer::class)
sealed class BlockDataResponse {
    abstract val type: String
    abstract fun convertToBlockDataEntity(): BlockDataEntity

    /**
     * A block that is not a JSON object makes jsonObject throw, and so does a non-primitive "type"
     * value through jsonPrimitive. For example, {"type":"backstage-video"} selects
     * BlockDataVideoResponse, and {"type":"quiz"} selects the empty block.
     */
    companion object Serializer : JsonContentPolymorphicSerializer<BlockDataResponse>(BlockDataResponse::class) {
        // Picks the concrete serializer from the "type" field; unknown or missing types fall back to the empty block.
        override fun selectDeserializer(element: JsonElement) = when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "embed-social" -> BlockDataEmbedSocialResponse.serializer()
            "votacao" -> BlockDataPollResponse.Serializer.serializer()
            "backstage-photo" -> BlockDataPhotoResponse.serializer()
            "backstage-video" -> BlockDataVideoResponse.serializer()
            else -> BlockDataEmptyResponse.serializer()
        }
    }
}
