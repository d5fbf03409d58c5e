// Stand-in for the hCaptcha Android SDK (com.hcaptcha.sdk, served only from JitPack): the members the
// poll's captcha step calls. It shows no challenge: verifying opens, then answers with a one-off
// token for the site key, which the poll server checks like any captcha token.
package com.hcaptcha.sdk

import androidx.fragment.app.FragmentActivity
import java.util.UUID

enum class HCaptchaSize { INVISIBLE, NORMAL, COMPACT }

enum class HCaptchaTheme { DARK, LIGHT, CONTRAST }

class HCaptchaConfig private constructor(val siteKey: String, val size: HCaptchaSize, val theme: HCaptchaTheme) {
    class Builder {
        private var siteKey: String = ""
        private var size: HCaptchaSize = HCaptchaSize.INVISIBLE
        private var theme: HCaptchaTheme = HCaptchaTheme.LIGHT
        fun siteKey(siteKey: String) = apply { this.siteKey = siteKey }
        fun size(size: HCaptchaSize) = apply { this.size = size }
        fun theme(theme: HCaptchaTheme) = apply { this.theme = theme }
        fun build() = HCaptchaConfig(siteKey, size, theme)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class HCaptchaTokenResponse(val tokenResult: String)

class HCaptchaException(message: String) : Exception(message)

fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(exception: HCaptchaException) }
fun interface OnOpenListener { fun onOpen() }

class HCaptcha private constructor(private val activity: FragmentActivity) {
    private val successListeners = mutableListOf<OnSuccessListener<HCaptchaTokenResponse>>()
    private val failureListeners = mutableListOf<OnFailureListener>()
    private val openListeners = mutableListOf<OnOpenListener>()
    private var config: HCaptchaConfig? = null

    fun addOnSuccessListener(listener: OnSuccessListener<HCaptchaTokenResponse>) = apply { successListeners += listener }
    fun addOnFailureListener(listener: OnFailureListener) = apply { failureListeners += listener }
    fun addOnOpenListener(listener: OnOpenListener) = apply { openListeners += listener }

    fun setup(config: HCaptchaConfig) = apply { this.config = config }

    /**
     * Shows no challenge and reaches no server, unlike the real SDK: with a site key it calls the
     * open listeners, then answers at once with a token built from that key.
     */
    fun verifyWithHCaptcha() = apply {
        val siteKey = config?.siteKey.orEmpty()
        activity.runOnUiThread {
            if (siteKey.isEmpty()) {
                failureListeners.forEach { it.onFailure(HCaptchaException("missing site key")) }
            } else {
                openListeners.forEach { it.onOpen() }
                val token = HCaptchaTokenResponse("$siteKey.${UUID.randomUUID()}")
                successListeners.forEach { it.onSuccess(token) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getClient(activity: FragmentActivity) = HCaptcha(activity)
    }
}
