/*
 * Gson deserializer for species thumbnails. A JSON primitive, such as a string in the thumbnail
 * field, yields null. An object is parsed into SpeciesThumbnail.
 */
package com.selvoro.search.data.remote.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object ThumbnailDeserilizer: JsonDeserializer<SpeciesResponse.SpeciesThumbnail?> {

    override fun deserialize(
        element: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): SpeciesResponse.SpeciesThumbnail? {
        if (element == null) return null

        return if (element.isJsonPrimitive) {
            null
        } else {
            // A fresh Gson without this adapter parses the object, so parsing does not recurse
            // back into this deserializer.
            Gson().fromJson(element, object : TypeToken<SpeciesResponse.SpeciesThumbnail>() {}.type)
        }
    }
}
