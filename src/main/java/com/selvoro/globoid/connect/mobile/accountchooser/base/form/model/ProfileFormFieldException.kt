/*
 * Base type for per-field errors that ProfileForm.validate collects into its errors list.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

open class ProfileFormFieldException: Throwable()
