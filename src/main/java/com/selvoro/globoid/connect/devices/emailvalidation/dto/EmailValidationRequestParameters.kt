/*
 * Holds the endpoint URI that the validation request targets.
 */
package com.selvoro.globoid.connect.devices.emailvalidation.dto

import android.net.Uri

internal data class EmailValidationRequestParameters(val endpoint: Uri)
