/*
 * Gson deserializer for Convertible subtypes: it reads the class name stored in the object's
 * className field, loads that class by reflection and lets the context deserialize the same object
 * as that concrete class.
 */
package com.selvoro.globoid.connect.core.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

import java.lang.reflect.Type

import unnamed.Convertible

internal class ConvertibleDeserializer<T : Convertible> : JsonDeserializer<T> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type?,
        deserializationContext: JsonDeserializationContext
    ): T {
        val jsonObject = jsonElement.asJsonObject
        // An absent or non-primitive field throws a cast exception here rather than
        // JsonParseException.
        val className = (jsonObject[CLASSNAME] as JsonPrimitive).asString
        val classInstance = getClassInstance(className)
        return deserializationContext.deserialize<T>(jsonObject, classInstance)
    }

    private fun getClassInstance(className: String): Class<T> {
        try {
            return Class.forName(className) as Class<T>
        } catch (e: ClassNotFoundException) {
            // Unknown class names surface as Gson's JsonParseException.
            throw JsonParseException(e.message)
        }
    }

    companion object {

        private const val CLASSNAME = "className"
    }
}
