/*
 * Carries the outcome of an authentication (success with tokens, an error with its cause, or a
 * cancellation), each tagged with the request code it answers, which may be null.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens

internal sealed class AuthenticationResult(val requestCode: String?) {
  class Success(val globoIdConnectTokens: GloboIdConnectTokens, requestCode: String?): AuthenticationResult(requestCode = requestCode)
  class Error(val error: Throwable, requestCode: String?): AuthenticationResult(requestCode = requestCode)
  class Cancel(requestCode: String?): AuthenticationResult(requestCode = requestCode)
}
