/*
 * Parcelable models of the signed-in user and of their address, e-mail and phone number, with
 * enums naming the JSON claim key for each field. ExternalValidation maps a status string onto a
 * constant and falls back to NOT_VALIDATED. additionalProperties holds extra claims as raw values,
 * so parceling them depends on Parcel supporting their runtime types.
 */
package com.selvoro.globoid.connect.core.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.Date

/**
 * The signed-in user, as read from the id token or the userinfo endpoint (GloboIDUserDeserializer).
 */
@Parcelize
data class GloboIDUser(
    val globoID: String,
    val firstName: String?,
    val lastName: String?,
    val fullName: String,
    val gender: String?,
    val birthdate: Date?,
    val photoURL: Uri?,
    val address: GloboIDUserAddress?,
    val email: GloboIDUserEmail?,
    val phoneNumber: GloboIDUserPhoneNumber?,
    val cpf: String?,
    val externalValidation: ExternalValidation,
    val additionalProperties: Map<String, @RawValue Any> = emptyMap()
) : Parcelable

/**
 * Claim names for the top-level user fields; for example, FIRST_NAME reads given_name and GLOBO_ID
 * reads globo_id.
 */
enum class GloboIDUserKeys(val value: String) {
    GLOBO_ID("globo_id"),
    FIRST_NAME("given_name"),
    LAST_NAME("family_name"),
    FULL_NAME("name"),
    GENDER("gender"),
    BIRTHDATE("birthdate"),
    PHOTO_URL("picture"),
    ADDRESS("address"),
    EMAIL("email"),
    PHONE_NUMBER("phone_number"),
    CPF("cpf"),
    EXTERNAL_VALIDATION("external_validation")
}

/**
 * Every field defaults to null, so a missing address part stays null. The two SerializedName
 * fields map the underscored JSON keys onto camelCase names.
 */
@Parcelize
data class GloboIDUserAddress(
    val formatted: String? = null,
    @com.google.gson.annotations.SerializedName("street_address") val streetAddress: String? = null,
    val locality: String? = null,
    val region: String? = null,
    @com.google.gson.annotations.SerializedName("postal_code") val postalCode: String? = null,
    val country: String? = null
) : Parcelable

/**
 * Claim keys for the address parts; they match the JSON keys of GloboIDUserAddress, including the
 * two underscored ones.
 */
enum class GloboIDUserAddressKeys(val value: String) {
    FORMATTED("formatted"),
    STREET_ADDRESS("street_address"),
    LOCALITY("locality"),
    REGION("region"),
    POSTAL_CODE("postal_code"),
    COUNTRY("country")
}

@Parcelize
data class GloboIDUserEmail(val email: String, val isVerified: Boolean) : Parcelable

/**
 * Names only the verification flag; the e-mail address itself is under GloboIDUserKeys.EMAIL.
 */
enum class GloboIDUserEmailKeys(val value: String) {
    IS_VERIFIED("email_verified")
}

@Parcelize
data class GloboIDUserPhoneNumber(val phoneNumber: String, val isVerified: Boolean) : Parcelable

/**
 * Names only the verification flag; the number itself is under GloboIDUserKeys.PHONE_NUMBER.
 */
enum class GloboIDUserPhoneNumberKeys(val value: String) {
    IS_VERIFIED("phone_number_verified")
}

/** Status of the user's external validation; anything unknown or absent is NOT_VALIDATED. */
enum class ExternalValidation(val value: String) {
    VALIDATED("validated"),
    PENDING("pending"),
    NOT_VALIDATED("not_validated");

    companion object {
        /**
         * Matching is exact and case-sensitive: "pending" gives PENDING, while "Validated" or null
         * gives NOT_VALIDATED.
         */
        fun fromValue(value: String?): ExternalValidation =
            values().firstOrNull { it.value == value } ?: NOT_VALIDATED
    }
}

/**
 * Key name under which the external validation status string is found.
 */
enum class ExternalValidationKeys(val value: String) {
    VALIDATION_STATUS("validation_status")
}
