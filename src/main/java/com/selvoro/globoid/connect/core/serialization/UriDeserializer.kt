/*
 * Gson reader that turns a JSON string into a Uri with Uri.parse; a value that is not a JSON
 * primitive throws.
 */
package com.selvoro.globoid.connect.core.serialization

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads a Uri from its string form. */
class UriDeserializer : JsonDeserializer<Uri> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Uri =
        Uri.parse(json.asString)
}
