/*
 * Thrown by ProfileForm.validate after any field error is collected; the detail is in errors.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

class ProfileFormValidationException: Throwable()
