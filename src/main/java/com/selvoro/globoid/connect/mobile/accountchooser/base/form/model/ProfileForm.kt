/*
 * Validates a profile's nickname, birthdate and gender strings. validate runs the three field
 * checks in turn and records each field exception in a private list rather than stopping at the
 * first one. If any were recorded, it then throws a single ProfileFormValidationException, and
 * callers read errors for the per-field detail. The list is not cleared between calls, so a second
 * validate adds another set of entries.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

import com.selvoro.globoid.connect.core.validators.birthdate.BirthdateValidator
import com.selvoro.globoid.connect.core.validators.birthdate.MaxAgeBirthdateException
import com.selvoro.globoid.connect.core.validators.birthdate.MinAgeBirthdateException

class ProfileForm(val nickname: String, val birthdate: String, val gender: String) {
    private val birthdateValidator = BirthdateValidator(BIRTHDATE_MIN_AGE, BIRTHDATE_MAX_AGE, dateFormat = DATE_MASK)
    private val _errors = mutableListOf<ProfileFormFieldException>()

    /**
     * Returns a copy, so callers cannot change the recorded errors.
     */
    val errors: List<ProfileFormFieldException>
        get() = _errors.toList()

    fun validate() {
        try { validateNickname() }
        catch (e: ProfileFormFieldException) { _errors.add(e) }

        try { validateBirthdate() }
        catch (e: ProfileFormFieldException) { _errors.add(e) }

        try { validateGender() }
        catch (e: ProfileFormFieldException) { _errors.add(e) }

        if (_errors.isNotEmpty())
            throw ProfileFormValidationException()
    }

    private fun validateNickname() {
        // The range is inclusive: "A" (1 character) fails, "Al" passes, and 31 characters fail.
        if (nickname.length !in NICKNAME_MIN_LENGTH..NICKNAME_MAX_LENGTH)
            throw NicknameInvalidLengthException()
        // matches tests the whole string, so a single digit anywhere fails.
        if (!"[a-zA-Z.? ]*".toRegex().matches(this.nickname))
            throw NicknameInvalidContentException()
    }

    /**
     * The specific age catches must come before Throwable, or every failure would become
     * InvalidBirthdateException.
     */
    private fun validateBirthdate() {
        try {
            birthdateValidator.validate(this.birthdate)
        } catch (e: MaxAgeBirthdateException) {
            throw InvalidAgeKidBirthdateException()
        } catch (e: MinAgeBirthdateException) {
            throw InvalidAgeKidBirthdateException()
        } catch (e: Throwable) {
            throw InvalidBirthdateException()
        }
    }

    private fun validateGender() {
        // The check compares labels, not codes, so the gender field must hold the displayed text,
        // e.g. "Feminino" rather than "f".
        if (Gender.getGenderFromLabel(gender) == null)
            throw UnselectedGenderException()
    }

    companion object {
        const val NICKNAME_MAX_LENGTH = 30
        const val NICKNAME_MIN_LENGTH = 2
        const val BIRTHDATE_MIN_AGE = 0
        const val BIRTHDATE_MAX_AGE = 11
        const val DATE_MASK = "MM/yyyy"
    }
}
