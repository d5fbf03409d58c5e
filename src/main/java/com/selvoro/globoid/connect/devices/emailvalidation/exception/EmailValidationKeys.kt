/*
 * Pairs each email validation outcome with a string key: duplicate, unhandled, forbidden,
 * required, invalid.
 */
package com.selvoro.globoid.connect.devices.emailvalidation.exception

enum class EmailValidationKeys(val key: String) {
    EMAIL_DUPLICATE("email_duplicate"),
    EMAIL_UNHANDLED("email_unhandled"),
    EMAIL_FORBIDDEN("email_forbidden"),
    EMAIL_REQUIRED("email_required"),
    EMAIL_INVALID("email_invalid");
}
