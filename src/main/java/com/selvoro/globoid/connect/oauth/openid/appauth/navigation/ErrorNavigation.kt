package com.selvoro.globoid.connect.oauth.openid.appauth.navigation

import android.content.Context
import android.widget.Toast
import com.selvoro.globoid.connect.R

/**
 * Where the user goes when no usable browser can open the sign-in page: the SDK has no screen
 * for it, so the user is told to install or enable a browser.
 */
internal class ErrorNavigation(private val context: Context) {
    fun navigateToUnsupportedBrowserScreen() {
        Toast.makeText(context, R.string.globoid_unsupported_browser, Toast.LENGTH_LONG).show()
    }
}
