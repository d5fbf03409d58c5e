/*
 * Starts an hCaptcha challenge in the given activity and passes its outcome to caller callbacks.
 * The success, failure and open listeners are attached first, then a normal-size, light-theme
 * config is set up and verification begins.
 */
package com.selvoro.poll.ui.components

import androidx.fragment.app.FragmentActivity
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTheme

fun initHCaptcha(
    fragmentActivity: FragmentActivity,
    siteKey: String,
    onOpen: () -> Unit = { },
    onFailure: (exception: Throwable) -> Unit = { },
    onSuccess: (token: String) -> Unit = { }
) {
    HCaptcha.getClient(fragmentActivity)
        .addOnSuccessListener { response -> onSuccess(response.tokenResult) }
        .addOnFailureListener { exception -> onFailure(exception) }
        .addOnOpenListener { onOpen() }.run {
            val hCaptchaConfig = HCaptchaConfig.builder()
                .siteKey(siteKey)
                .size(HCaptchaSize.NORMAL)
                .theme(HCaptchaTheme.LIGHT)
                .build()
            setup(hCaptchaConfig).verifyWithHCaptcha()
        }
}
