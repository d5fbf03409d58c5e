package com.selvoro.globoid.connect.account.domain.usecase

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import kotlin.coroutines.cancellation.CancellationException

/**
 * Use case responsible for obtaining and decoding the "globo_id" from
 * the access token stored in the account.
 *
 * @param accountService service responsible for accessing the stored account.
 */
public class GetGloboIdUseCase(
    private val accountService: AccountService
) {

    /**
     * Retrieves the "globo_id" from the access token stored in the account.
     *
     * @return Decoded "globo_id" or null if there is no active session or
     * if decoding fails.
     */
    public suspend operator fun invoke(): String? {
        // No stored session, or any read failure, yields null rather than an exception.
        val tokens = try {
            accountService.getGloboTokensFromAccount()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return null
        }

        return try {
            val jwt = JwtHelper.decode(tokens.accessToken)
            // A malformed access token or a missing globo_id claim also yields null.
            jwt["globo_id"]?.toString()
        } catch (_: Exception) {
            null
        }
    }
}
