/*
 * Message keys carried by the name validation exceptions.
 */
package com.selvoro.globoid.connect.core.validators.name

enum class NameValidatorKeys(val key: String) {
    NAME_INVALID("name_invalid"),
    NAME_REQUIRED("name_required")
}
