/*
 * Checks an email address first locally, then against a validation endpoint, and reports the
 * outcome through a callback. An empty string or a failed pattern match ends the call at once with
 * a failure. Otherwise a HEAD request is sent to an endpoint built from the environment in the
 * global settings. The HTTP status decides the result: 404 is success, 200 means the address is
 * already taken, 403 means it is forbidden, and anything else is unexpected. Each branch calls the
 * callback once.
 */
package com.selvoro.globoid.connect.devices.emailvalidation

import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.devices.emailvalidation.dto.EmailValidationRequest
import com.selvoro.globoid.connect.devices.emailvalidation.dto.EmailValidationRequestParameters
import com.selvoro.globoid.connect.devices.emailvalidation.exception.ExistingUserException
import com.selvoro.globoid.connect.devices.emailvalidation.exception.ForbiddenEmailException
import com.selvoro.globoid.connect.devices.emailvalidation.exception.InvalidEmailException
import com.selvoro.globoid.connect.devices.emailvalidation.exception.RequiredEmailException
import com.selvoro.globoid.connect.devices.emailvalidation.exception.UnexpectedResponseException

import java.net.HttpURLConnection
import java.util.regex.Pattern

internal class EmailValidatorServiceImpl(
    private val httpClient: HttpClient = HttpClientProvider.provideDeviceValidationHttpClient()
) : EmailValidatorService {

    @Suppress("SpellCheckingInspection")
    private val emailRegex = Pattern.compile(
        "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
            "\\@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+"
    )
    override fun validate(email: String, callback: (Result<Unit>) -> Unit) {
        // This check runs before the pattern so an empty string reports RequiredEmailException
        // rather than InvalidEmailException. A blank string such as "  " is not empty, so it falls
        // through to the pattern and fails as invalid.
        if (email.isEmpty()) {
            callback(Result.failure(RequiredEmailException()))
            return
        }
        if (!email.isEmailFormat()) {
            callback(Result.failure(InvalidEmailException()))
            return
        }

        // The settings are read on every call, so a change of environment takes effect on the next
        // validation.
        val deviceConfiguration =
            DevicesConfiguration(GloboIdSettingsInstance.globoIdSettings.environment)

        val requestParameters =
            EmailValidationRequestParameters(
                deviceConfiguration.emailValidationEndpoint(email)
            )
        val validationRequest = EmailValidationRequest.build(requestParameters)
        httpClient.request(validationRequest) { result ->
            when (val exception = result.exceptionOrNull()) {
                null -> {
                    // It means that the email was used by another user and this email is invalid
                    val response = result.getOrThrow()
                    // Any non-error response other than 200 is treated as unexpected rather than
                    // as success.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        callback(Result.failure(ExistingUserException()))
                    } else {
                        callback(Result.failure(UnexpectedResponseException()))
                    }
                }
                else -> {
                    when (exception) {
                        is HttpResponseException -> {
                            // Only the status code of the error response is inspected. A 404 is
                            // the sole path to success.
                            when (exception.response.code()) {
                                HttpURLConnection.HTTP_NOT_FOUND -> {
                                    //Email is valid
                                    callback(Result.success(Unit))
                                }
                                HttpURLConnection.HTTP_FORBIDDEN -> {
                                    callback(Result.failure(ForbiddenEmailException()))
                                }
                                else -> {
                                    // Error HTTP on backend (Unexpected)
                                    callback(Result.failure(UnexpectedResponseException()))
                                }
                            }
                        }
                        else -> {
                            // Unexpected exception other than HTTP response code
                            callback(Result.failure(UnexpectedResponseException()))
                        }
                    }
                }
            }
        }
    }

    private fun String.isEmailFormat(): Boolean {
        return emailRegex.matcher(this).matches()
    }
}
