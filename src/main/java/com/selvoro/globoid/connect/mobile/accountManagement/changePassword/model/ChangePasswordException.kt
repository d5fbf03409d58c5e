/*
 * Base type for local form-validation failures that the presenter catches.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

open class ChangePasswordException : Throwable()
