/*
 * Raised by ProfileForm when the gender string matches no Gender label.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.form.model

class UnselectedGenderException: ProfileFormFieldException()
