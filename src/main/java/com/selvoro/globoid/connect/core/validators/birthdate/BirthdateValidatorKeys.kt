/*
 * Lists the birthdate validation failures, each paired with a lowercase string key.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

enum class BirthdateValidatorKeys(val key: String) {
    BIRTHDATE_INVALID("birthdate_invalid"),
    BIRTHDATE_REQUIRED("birthdate_required"),
    BIRTHDATE_MIN_AGE("birthdate_min_age"),
    BIRTHDATE_MIN("birthdate_min")
}
