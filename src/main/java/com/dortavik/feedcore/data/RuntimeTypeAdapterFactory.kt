package com.dortavik.feedcore.data

import com.dortavik.feedcore.core.di.POST_TYPE_BASICO
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads a polymorphic [baseType] from JSON: the value of [typeFieldName] names the subtype
 * registered for it. With [maintainType] the field stays in the object, so the subtype reads it too.
 * A label with no registered subtype (including a missing one) is read as the subtype registered
 * for the basic post ([POST_TYPE_BASICO]): every feed item type without a DTO of its own is an Item.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<*>,
    private val typeFieldName: String,
    private val maintainType: Boolean
) : TypeAdapterFactory {

    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    /**
     * A later registration of the same label replaces the earlier one. A null type is ignored.
     */
    fun registerSubtype(type: Class<out T>?, label: String): RuntimeTypeAdapterFactory<T> {
        type ?: return this
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) return null
        val labelToDelegate = LinkedHashMap<String, TypeAdapter<*>>()
        val subtypeToDelegate = LinkedHashMap<Class<*>, TypeAdapter<*>>()
        for ((label, subtype) in labelToSubtype) {
            val delegate = gson.getDelegateAdapter(this, TypeToken.get(subtype))
            labelToDelegate[label] = delegate
            subtypeToDelegate[subtype] = delegate
        }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val element = gson.getAdapter(JsonElement::class.java).read(reader)
                if (element == null || element.isJsonNull) return null
                val jsonObject = element.asJsonObject
                val labelElement =
                    if (maintainType) jsonObject.get(typeFieldName) else jsonObject.remove(typeFieldName)
                val label = labelElement?.takeIf { it.isJsonPrimitive }?.asString
                val delegate = label?.let { labelToDelegate[it] } ?: labelToDelegate[POST_TYPE_BASICO]
                    ?: throw JsonParseException(
                        "cannot deserialize $baseType subtype named $label; did you forget to register a subtype?"
                    )
                @Suppress("UNCHECKED_CAST")
                return (delegate as TypeAdapter<R>).fromJsonTree(jsonObject)
            }

            override fun write(out: JsonWriter, value: R?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                val srcType = (value as Any).javaClass
                val label = subtypeToLabel[srcType]
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate[srcType] as TypeAdapter<R>?
                    ?: throw JsonParseException("cannot serialize ${srcType.name}; did you forget to register a subtype?")
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                if (!maintainType && label != null) {
                    val clone = JsonObject()
                    clone.add(typeFieldName, JsonPrimitive(label))
                    for ((key, v) in jsonObject.entrySet()) clone.add(key, v)
                    gson.getAdapter(JsonElement::class.java).write(out, clone)
                } else {
                    gson.getAdapter(JsonElement::class.java).write(out, jsonObject)
                }
            }
        }.nullSafe()
    }

    companion object {
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String, maintainType: Boolean): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName, maintainType)
    }
}
