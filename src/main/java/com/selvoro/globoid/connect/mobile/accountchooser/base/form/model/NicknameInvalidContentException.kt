/*
 * Raised by ProfileForm when the nickname has characters outside letters, dots, question marks and
 * spaces.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

class NicknameInvalidContentException: ProfileFormFieldException()
