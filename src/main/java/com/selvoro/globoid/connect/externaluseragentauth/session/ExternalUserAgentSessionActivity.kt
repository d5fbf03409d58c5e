package com.selvoro.globoid.connect.externaluseragentauth.session

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.selvoro.globoid.connect.externaluseragentauth.session.error.AuthorizationErrorException
import com.selvoro.globoid.connect.oauth.openid.appauth.navigation.ErrorNavigation

/**
 * Opens the URL of extra "externalUserAgentSession" in the browser and waits for the page to
 * send the browser back to one of the session redirects (ExternalUserAgentSessionConstants):
 * that ends the session with success, or failure when the redirect carries "error". Coming back
 * any other way (the user closed the browser) is a cancel.
 */
class ExternalUserAgentSessionActivity : AppCompatActivity() {

    private var browserOpened = false
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        browserOpened = savedInstanceState?.getBoolean(KEY_BROWSER_OPENED) ?: false
        resumedOnce = savedInstanceState?.getBoolean(KEY_RESUMED_ONCE) ?: false
        if (handleRedirect(intent)) return
        if (!browserOpened) {
            val url = intent.getStringExtra(ExternalUserAgentSessionConstants.EXTRA_URL)
            if (url == null) {
                finishWith { it.onFailure(AuthorizationErrorException("no session url")) }
                return
            }
            try {
                CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
                browserOpened = true
            } catch (error: ActivityNotFoundException) {
                ErrorNavigation(this).navigateToUnsupportedBrowserScreen()
                finishWith { it.onFailure(error) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleRedirect(intent)
    }

    override fun onResume() {
        super.onResume()
        // Back here with no redirect after the browser was shown: the user left the page.
        if (browserOpened && !finished && resumedOnce) {
            finishWith { it.onCancel() }
        }
        resumedOnce = browserOpened
    }

    private var resumedOnce = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_BROWSER_OPENED, browserOpened)
        outState.putBoolean(KEY_RESUMED_ONCE, resumedOnce)
    }

    private fun handleRedirect(intent: Intent?): Boolean {
        val data = intent?.data ?: return false
        if (data.scheme != ExternalUserAgentSessionConstants.SCHEME) return false
        val error = data.getQueryParameter(ExternalUserAgentSessionConstants.ERROR_PARAMETER)
        if (error == null) {
            finishWith { it.onSuccess() }
        } else {
            finishWith { it.onFailure(AuthorizationErrorException(error)) }
        }
        return true
    }

    private fun finishWith(report: (com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult) -> Unit) {
        if (finished) return
        finished = true
        ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult?.let(report)
        ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult = null
        finish()
    }

    private companion object {
        const val KEY_BROWSER_OPENED = "browserOpened"
        const val KEY_RESUMED_ONCE = "resumedOnce"
    }
}
