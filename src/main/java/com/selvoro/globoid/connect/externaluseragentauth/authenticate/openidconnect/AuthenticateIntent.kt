/*
 * Builds the explicit intent that opens AuthenticateActivity with the session id and request code
 * extras, either of which may be null; FLAG_ACTIVITY_NO_HISTORY keeps the activity out of the back
 * stack.
 */
package com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect

import android.content.Context
import android.content.Intent

internal class AuthenticateIntent {
    companion object {
        fun build(context: Context, metricsSessionId: String?, requestCode: String?): Intent =
            Intent(context, AuthenticateActivity::class.java)
                .putExtra(AuthenticateConstants.SESSION_ID_EXTRA_KEY, metricsSessionId)
                .putExtra(AuthenticateConstants.REQUEST_CODE_EXTRA_KEY, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    }
}
