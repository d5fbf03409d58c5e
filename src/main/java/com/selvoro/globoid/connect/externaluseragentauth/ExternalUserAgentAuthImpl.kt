/*
 * Starts device activation in a browser session, either through the auto-activation service with
 * the code the device shows or by opening the activation page in ExternalUserAgentSessionActivity.
 * Both paths drop parameters whose value is null. For the manual path, the session listener is
 * stored globally before the activity starts, because the activity reports the outcome to that
 * listener when the redirect comes back.
 */
package com.selvoro.globoid.connect.externaluseragentauth

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.deviceauthorizationgrant.DeviceAuthorizationGrantConfiguration
import com.selvoro.globoid.connect.externaluseragentauth.autoactivatedevice.AutoActivateDeviceServiceProvider
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionActivity
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionConstants
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionResultInstance

/**
 * Browser sessions of the device activation screen: activating a TV with the code it shows
 * (auto-activation), or on the activation page where the user types it (manual activation). The
 * outcome reaches [ExternalUserAgentSessionResult]; parameters without a value are left out.
 */
class ExternalUserAgentAuthImpl(private val context: Context) {

    /**
     * The provider's service is created on each call and receives the code, the non-null
     * parameters and the listener.
     */
    fun autoActivateDevice(
        userCode: String,
        additionalParameters: Map<String, String?>,
        result: ExternalUserAgentSessionResult
    ) = AutoActivateDeviceServiceProvider(context).provide()
        .execute(userCode, given(additionalParameters), result)

    fun activateDevice(additionalParameters: Map<String, String?>, result: ExternalUserAgentSessionResult) {
        val settings = GloboIdSettingsInstance.globoIdSettings
        // Settings values and the redirect go into the URL as they are; only the extra parameters
        // pass through Uri.encode.
        val url = DeviceAuthorizationGrantConfiguration(settings.environment).host()
            .append("/?redirect_uri=${ExternalUserAgentSessionConstants.deviceActivationRedirectUrl}")
            .append("&app_id=${settings.appId}")
            .append("&platform=android-app")
        // Keys are appended unchanged and values are encoded; for example, "name" to "a b" becomes
        // "&name=a%20b".
        given(additionalParameters).forEach { (key, value) -> url.append("&$key=${Uri.encode(value)}") }
        // This replaces any listener left by an earlier session; only the last one is told the
        // outcome.
        ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult = result
        val intent = Intent(context, ExternalUserAgentSessionActivity::class.java)
            .putExtra(ExternalUserAgentSessionConstants.EXTRA_URL, url.toString())
        ActivityCompat.startActivity(context, intent, null)
    }

    /**
     * For example, {"a" to "1", "b" to null} becomes {"a" to "1"}; once the nulls are gone, the
     * cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun given(parameters: Map<String, String?>) = parameters.filterValues { it != null } as Map<String, String>
}
