/*
 * Sends a password change as an authenticated POST and turns some 400 answers into typed
 * exceptions. execute builds the request from the ChangePassword body on each call, then runs the
 * shared template, and a successful response body is ignored. Every failure handed to
 * resumeWithException first goes through map. map reads the code in a 400 body and swaps in
 * PasswordAlreadyUsedException or PasswordValidationException, keeping the original error as
 * cause. All other errors pass through unchanged.
 */
package com.selvoro.globoid.connect.accountManagement.changePassword

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.accountManagement.AccountManagementConfiguration
import com.selvoro.globoid.connect.accountManagement.changePassword.exception.PasswordAlreadyUsedException
import com.selvoro.globoid.connect.accountManagement.changePassword.exception.PasswordValidationException
import com.selvoro.globoid.connect.accountManagement.changePassword.request.ChangePassword
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.networking.error.HttpResponseException
import com.selvoro.globoid.connect.core.networking.service.AuthenticatedServiceTemplate
import com.selvoro.globoid.connect.core.serialization.Deserializer
import com.selvoro.globoid.connect.core.serialization.Serializer
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.annotations.SerializedName
import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection

/**
 * POST of the current and new password. A 400 answer names the refusal by its code:
 * "password_already_used" or "invalid_password" (the current password is wrong).
 */
internal class ChangePasswordServiceImpl(
    val connectSetting: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings,
    val accountService: AccountService
) : AuthenticatedServiceTemplate<Unit>(accountService), ChangePasswordService {

    /**
     * Stays null until execute assigns it, because the body differs per call and cannot be built
     * at construction like the fetch services.
     */
    override var request: Request? = null

    override val operationEvent = OperationEventType.ACCOUNT_MANAGEMENT_CHANGE_PASSWORD
    override val successEvent = SuccessEventType.ACCOUNT_MANAGEMENT_CHANGE_PASSWORD
    override val errorEvent = ErrorEventType.ACCOUNT_MANAGEMENT_CHANGE_PASSWORD_ERROR

    override fun handleResponse(response: Response) {
        // The response carries nothing to read
    }

    /**
     * Every error reaching this hook is replaced by its mapped form before the super
     * implementation resumes the caller, so callers of execute see the typed exceptions.
     */
    override fun resumeWithException(cancellableContinuation: CancellableContinuation<Unit>, error: Throwable) {
        super.resumeWithException(cancellableContinuation, map(error))
    }

    private fun map(error: Throwable): Throwable {
        // Only HTTP errors carry a response to inspect; any other Throwable is returned as it is.
        error as? HttpResponseException ?: return error
        // Only a 400 is checked for a refusal code; for example, a 401 or a 500 returns the
        // original error.
        if (error.response.code != HttpURLConnection.HTTP_BAD_REQUEST) return error
        // runCatching turns an unreadable or non-JSON body into null, which falls to else, so a
        // parse failure never hides the original error. For example, the body
        // {"code":"invalid_password"} yields PasswordValidationException(error).
        return when (runCatching { Deserializer().fromResponse(error.response, ChangePasswordError::class.java).code }.getOrNull()) {
            "password_already_used" -> PasswordAlreadyUsedException(error)
            "invalid_password" -> PasswordValidationException(error)
            else -> error
        }
    }

    /**
     * request must be assigned before super.execute(), because the template sends whatever request
     * holds at that moment.
     */
    override suspend fun execute(changePassword: ChangePassword) {
        request = com.selvoro.globoid.connect.core.networking.Request.buildPost(
            AccountManagementConfiguration(connectSetting.environment).changePasswordEndpoint(),
            Serializer().toRequest(changePassword)
        )
        super.execute()
    }
}

/**
 * Only the code field of the 400 body is read. It is nullable, so a body without it maps to the
 * else branch.
 */
private data class ChangePasswordError(@SerializedName("code") val code: String?)
