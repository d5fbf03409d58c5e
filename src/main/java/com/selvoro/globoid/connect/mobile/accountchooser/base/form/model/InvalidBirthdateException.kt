/*
 * Raised by ProfileForm for any birthdate failure other than an age failure.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

class InvalidBirthdateException: ProfileFormFieldException()
