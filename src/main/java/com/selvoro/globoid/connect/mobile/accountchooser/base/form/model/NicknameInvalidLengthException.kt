/*
 * Raised by ProfileForm when the nickname is not 2 to 30 characters long.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

class NicknameInvalidLengthException: ProfileFormFieldException()
