package com.selvoro.globoid.connect.externaluseragentauth.session

import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult

/** Listener of the running browser session (one at a time). */
object ExternalUserAgentSessionResultInstance {
    var externalUserAgentSessionResult: ExternalUserAgentSessionResult? = null
}
