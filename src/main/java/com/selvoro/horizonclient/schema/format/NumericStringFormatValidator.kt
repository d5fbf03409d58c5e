/*
 * Checks the "numericString" schema format for the everit validator: an empty Optional means the
 * value passed, while a present one carries the error message.
 */
package com.selvoro.horizonclient.schema.format

import java.util.Optional
import org.everit.json.schema.FormatValidator

class NumericStringFormatValidator : FormatValidator {
    override fun validate(data: String?): Optional<String> =
        if (data.isNullOrEmpty()) {
            Optional.of("Numeric String should not be empty")
        } else {
            val failure = Optional.of("$data Numeric String should be float number")
            val isInt = data.toIntOrNull()
            val isFloat = data.toFloatOrNull()
            // Integers are rejected: "12" parses as Int and returns the failure, but "1.5" is not
            // an Int and parses as Float, so it passes.
            isInt?.let { failure } ?: isFloat?.run { Optional.empty() } ?: failure
        }

   override fun formatName(): String = "numericString"
}
