/*
 * Checks a full name synchronously and calls the callback once. An empty string gives
 * RequiredNameException, a failed pattern gives InvalidNameException, and anything else succeeds;
 * a whitespace-only name is not empty, so it reaches the pattern.
 */
package com.selvoro.globoid.connect.core.validators.name

import java.util.regex.Pattern

class NameValidatorImpl : NameValidator {
    override fun validate(name: String, callback: (Result<Unit>) -> Unit) {
        if (name.isEmpty()) {
            callback.invoke(Result.failure(RequiredNameException()))
            return
        }
        if (!isFullNameValid(name)) {
            callback.invoke(Result.failure(InvalidNameException()))
            return
        }
        callback.invoke(Result.success(Unit))
    }

    private fun isFullNameValid(fullName: String): Boolean {
        // Needs two words of at least two letters joined by one whitespace character. For example,
        // "Ana Li" passes and "Jo A" fails, and further words may follow, as in "Maria da Silva".
        val fullNamePattern =
            "^\\s*[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ?\\-']{2,}\\s[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ?\\-']{2,}[A-Za-zÁÉÍÓÚáéíóúÀÈÌÒÙàèìòùÂÊÎÔÛâêîôûÄËÏÖÜäëïöüÃÕãõÑñÿÝýçÇ? \\-']*$"
        val pattern = Pattern.compile(fullNamePattern)
        val matcher = pattern.matcher(fullName)
        return matcher.matches()
    }
}
