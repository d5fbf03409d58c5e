package com.selvoro.globoid.connect.oauth.networking.oauth

import okhttp3.Request
import okhttp3.Response

/** Requests to the OIDC endpoints; an OAuth error answer ends in the matching exception. */
internal interface OAuthHTTPService {
    fun request(request: Request, callback: (Result<Response>) -> Unit)
}
