/*
 * Intent extra keys for the authenticate flow, plus an internal key for the m_session parameter.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

class AuthenticateConstants {
    companion object {
        const val SESSION_ID_EXTRA_KEY = "mSessionIdExtra"
        const val REQUEST_CODE_EXTRA_KEY = "mRequestCodeExtra"
        internal const val M_SESSION_PARAMETER_KEY = "m_session"
    }
}
