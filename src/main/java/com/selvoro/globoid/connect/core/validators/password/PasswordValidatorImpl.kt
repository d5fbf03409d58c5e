/*
 * Runs ordered password checks and calls the callback once with the first failure or with success.
 * Because the when branches are taken in order, a blank value wins over length, length wins over
 * spaces, and spaces win over the character set.
 */
package com.selvoro.globoid.connect.core.validators.password

import java.util.regex.Pattern

class PasswordValidatorImpl : PasswordValidator {
    override fun validate(password: String, callback: (Result<Unit>) -> Unit) {
        val passwordPattern = getPasswordPattern()

        when {
            password.isBlank() -> {
                callback.invoke(Result.failure(PasswordRequiredException()))
            }
            // Accepted lengths are 8 through 14. For example, "abc" gives
            // MinimumSizePasswordException, and any 15-character value gives
            // MaximumSizePasswordException.
            password.length < 8 -> {
                callback.invoke(Result.failure(MinimumSizePasswordException()))
            }
            password.length >= 15 -> {
                callback.invoke(Result.failure(MaximumSizePasswordException()))
            }
            getHasWhitespaces(password) -> {
                callback.invoke(Result.failure(WhitespacesPasswordException()))
            }
            !passwordPattern.matcher(password).matches() -> {
                callback.invoke(Result.failure(InvalidPasswordException()))
            }
            else -> {
                callback.invoke(Result.success(Unit))
            }
        }
    }

    /**
     * Characters outside this class, such as accented letters, fail at the final branch.
     */
    private fun getPasswordPattern(): Pattern = Pattern.compile("^[A-Za-z0-9\\s!\"#$%&'‘()*+,\\-_./:;<=>?@^|\\\\{}\\[\\]]+")
    private fun getHasWhitespaces(password: String) = password.contains(" ")
}
