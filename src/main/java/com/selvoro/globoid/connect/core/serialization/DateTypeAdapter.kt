/*
 * Gson adapter for Date that writes the yyyy-MM-dd form and reads either that form or the longer
 * month-name form with time.
 */
package com.selvoro.globoid.connect.core.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val SHORT_DATE_FORMAT = "yyyy-MM-dd"
private const val LONG_DATE_FORMAT = "MMM dd, yyyy HH:mm:ss"

class DateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonPrimitive(src?.asShortString())

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? = json?.asJsonPrimitive?.parseDate()

    private fun Date.asShortString(): String {
        return dateFormatter(SHORT_DATE_FORMAT).format(this)
    }

    private fun JsonElement.parseDate(): Date? {
        // The short form is tried first and needs only a matching prefix, so a short date followed
        // by a time parses with the time dropped; a month-name string fails it and falls through
        // to the long form.
        return parseDateIn(SHORT_DATE_FORMAT) ?: parseDateIn(LONG_DATE_FORMAT)
    }

    private fun JsonElement.parseDateIn(format: String): Date? =
        try {
            dateFormatter(format).parse(asString)
        } catch (e: Exception) {
            // Any parse failure yields null; when both forms fail, deserialize returns null.
            null
        }

    private fun dateFormatter(format: String): SimpleDateFormat {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe; the
        // English locale keeps month names stable across device locales.
        return SimpleDateFormat(format, Locale.ENGLISH)
    }
}
