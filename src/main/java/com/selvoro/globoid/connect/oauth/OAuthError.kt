/*
 * Turns the error string of an OAuth or OIDC error answer into a new instance of the matching SDK
 * exception, with one class per known code. Codes must match exactly, including case. Null, an
 * empty string or any unknown code falls back to UnableToFetchTokenException. The exception is
 * returned, not thrown, so the caller decides what to do with it.
 */
package com.selvoro.globoid.connect.oauth

import com.selvoro.globoid.connect.oauth.exception.AccessDeniedException
import com.selvoro.globoid.connect.oauth.exception.InvalidClientException
import com.selvoro.globoid.connect.oauth.exception.InvalidClientMetadataException
import com.selvoro.globoid.connect.oauth.exception.InvalidGrantException
import com.selvoro.globoid.connect.oauth.exception.InvalidRedirectUriException
import com.selvoro.globoid.connect.oauth.exception.InvalidRequestException
import com.selvoro.globoid.connect.oauth.exception.InvalidScopeException
import com.selvoro.globoid.connect.oauth.exception.InvalidTokenException
import com.selvoro.globoid.connect.oauth.exception.ServerErrorException
import com.selvoro.globoid.connect.oauth.exception.TemporarilyUnavailableException
import com.selvoro.globoid.connect.oauth.exception.UnableToFetchTokenException
import com.selvoro.globoid.connect.oauth.exception.UnauthorizedClientException
import com.selvoro.globoid.connect.oauth.exception.UnsupportedGrantTypeException
import com.selvoro.globoid.connect.oauth.exception.UnsupportedResponseTypeException

/**
 * Maps an OAuth 2.0 / OIDC error code (RFC 6749 §4.1.2.1, §5.2) to the SDK's exception.
 */
internal object OAuthError {
    /**
     * For example, "invalid_grant" gives InvalidGrantException, while "INVALID_GRANT" or null
     * gives UnableToFetchTokenException. A new instance is built on every call, so no exception
     * object is shared between failures.
     */
    fun handling(error: String?): Exception = when (error) {
        "access_denied" -> AccessDeniedException()
        "invalid_client" -> InvalidClientException()
        "invalid_client_metadata" -> InvalidClientMetadataException()
        "invalid_grant" -> InvalidGrantException()
        "invalid_redirect_uri" -> InvalidRedirectUriException()
        "invalid_request" -> InvalidRequestException()
        "invalid_scope" -> InvalidScopeException()
        "invalid_token" -> InvalidTokenException()
        "server_error" -> ServerErrorException()
        "temporarily_unavailable" -> TemporarilyUnavailableException()
        "unauthorized_client" -> UnauthorizedClientException()
        "unsupported_grant_type" -> UnsupportedGrantTypeException()
        "unsupported_response_type" -> UnsupportedResponseTypeException()
        else -> UnableToFetchTokenException()
    }
}
