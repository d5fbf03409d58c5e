/*
 * Raised by ProfileForm when the birthdate validator reports a minimum or maximum age failure.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

class InvalidAgeKidBirthdateException: ProfileFormFieldException()
