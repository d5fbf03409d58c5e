/*
 * Chooses how to decode each push-stream JSON object from its content: an object holding a "ping"
 * string value becomes PingDataEntity, and any other object becomes PostDataEntity.
 */
package com.selvoro.portfoliokmmlib.coverage.data.service

import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream.PingDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream.PostDataEntity
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

object PushStreamSerializer : JsonContentPolymorphicSerializer<PushStreamEntity>(PushStreamEntity::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PushStreamEntity> {
        // jsonObject throws IllegalArgumentException when the element is not a JSON object, for
        // example an array or a primitive.
        val jsonObject = element.jsonObject
        // Only top-level values are compared and keys are ignored, so {"type":"ping"} and
        // {"x":"ping"} both pick ping, while {"ping":1} or a nested "ping" does not.
        return if (jsonObject.values.contains(JsonPrimitive("ping"))) {
            PingDataEntity.serializer()
        } else {
            PostDataEntity.serializer()
        }
    }
}
