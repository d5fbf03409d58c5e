/*
 * Builds a GloboIDUser from a Gson JSON object. Scalar fields are read directly, the birthdate and
 * photo are parsed into Date and Uri, and the address is mapped by a separate plain Gson instance.
 * Email and phone are wrapped together with verification flags read from the same top-level
 * object. Every top-level key that is not named in the four key enums is kept in
 * additionalProperties. A null element ends in JsonParseException.
 */
package com.selvoro.globoid.connect.core.serialization

import android.net.Uri
import com.selvoro.globoid.connect.core.model.ExternalValidation
import com.selvoro.globoid.connect.core.model.ExternalValidationKeys
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIDUserAddress
import com.selvoro.globoid.connect.core.model.GloboIDUserAddressKeys
import com.selvoro.globoid.connect.core.model.GloboIDUserEmail
import com.selvoro.globoid.connect.core.model.GloboIDUserEmailKeys
import com.selvoro.globoid.connect.core.model.GloboIDUserKeys
import com.selvoro.globoid.connect.core.model.GloboIDUserPhoneNumber
import com.selvoro.globoid.connect.core.model.GloboIDUserPhoneNumberKeys
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class GloboIDUserDeserializer : JsonDeserializer<GloboIDUser> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GloboIDUser {
        val globoIDUser = json?.asJsonObject?.let {
            // Globo id and full name are read without a null check, so a missing key makes the
            // call throw instead of yielding null; the other scalar fields become null when
            // absent.
            val globoId = it.get(GloboIDUserKeys.GLOBO_ID.value).asString
            val firstName = it.get(GloboIDUserKeys.FIRST_NAME.value)?.asString
            val lastName = it.get(GloboIDUserKeys.LAST_NAME.value)?.asString
            val fullName = it.get(GloboIDUserKeys.FULL_NAME.value).asString
            val gender = it.get(GloboIDUserKeys.GENDER.value)?.asString
            // The text must match yyyy-MM-dd, so "1990-05-17" becomes midnight of that day in the
            // default time zone; text that cannot be parsed throws ParseException, which is not
            // caught here.
            val birthdate = it.get(GloboIDUserKeys.BIRTHDATE.value)?.let { birthdateValue ->
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(birthdateValue.asString)
            }
            val photoUrl = it.get(GloboIDUserKeys.PHOTO_URL.value)?.let { value ->
                Uri.parse(value.asString)
            }
            // The nested object is turned back into text and mapped by a new default Gson, so
            // adapters registered on the Gson that called this deserializer do not apply to the
            // address.
            val address = it.getAsJsonObject(GloboIDUserKeys.ADDRESS.value)?.let { address ->
                Gson().fromJson(address.toString(), GloboIDUserAddress::class.java)
            }
            val userEmail = it.get(GloboIDUserKeys.EMAIL.value)?.let { email ->
                val isEmailVerified = it.get(GloboIDUserEmailKeys.IS_VERIFIED.value)?.asBoolean ?: false
                GloboIDUserEmail(
                    email.asString,
                    isEmailVerified,
                )
            }
            val userPhoneNumber = it.get(GloboIDUserKeys.PHONE_NUMBER.value)?.let { phone ->
                val isPhoneNumberVerified = it.get(GloboIDUserPhoneNumberKeys.IS_VERIFIED.value)?.asBoolean ?: false
                GloboIDUserPhoneNumber(
                    phone.asString,
                    isPhoneNumberVerified,
                )
            }
            val cpf = it.get(GloboIDUserKeys.CPF.value)?.asString
            // A missing validation object or a missing status both give null, which is still
            // passed to fromValue.
            val externalValidationStatus = it.getAsJsonObject(GloboIDUserKeys.EXTERNAL_VALIDATION.value)?.let { validation ->
                validation.get(ExternalValidationKeys.VALIDATION_STATUS.value)?.let { status -> status.asString }
            }
            val externalValidation = ExternalValidation.fromValue(externalValidationStatus)
            // The TypeToken keeps the generic Map type, so the whole object is parsed untyped;
            // with default Gson, nested objects become maps and numbers become Double.
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val rawMap: Map<String, Any> = Gson().fromJson(it.toString(), type)
            val ignoredKeys = getAdditionalPropertiesIgnoredKeys()
            // Only top-level keys are filtered: a key such as "foo", which appears in none of the
            // enums, survives, while any key matching a user, address, email or phone key is
            // dropped.
            val additionalProperties = rawMap
                .filter { (key, _) -> !ignoredKeys.contains(key) }
            GloboIDUser(
                globoId,
                firstName,
                lastName,
                fullName,
                gender,
                birthdate,
                photoUrl,
                address,
                userEmail,
                userPhoneNumber,
                cpf,
                externalValidation,
                additionalProperties
            )
        }

        return globoIDUser ?: throw JsonParseException("Failed to deserialize")
    }

    /**
     * The set is rebuilt on every call, and it unions every value of the user, address, email and
     * phone key enums.
     */
    private fun getAdditionalPropertiesIgnoredKeys(): Set<String> {
        val userKeys = GloboIDUserKeys.values().map { it.value }
        val addressKeys = GloboIDUserAddressKeys.values().map { it.value }
        val emailKeys = GloboIDUserEmailKeys.values().map { it.value }
        val phoneNumberKeys = GloboIDUserPhoneNumberKeys.values().map { it.value }
        return userKeys.union(addressKeys).union(emailKeys).union(phoneNumberKeys)
    }
}
