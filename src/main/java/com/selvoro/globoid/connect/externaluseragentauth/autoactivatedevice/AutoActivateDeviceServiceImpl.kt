/*
 * Builds the device auto-activation URL for the configured environment and opens it in
 * ExternalUserAgentSessionActivity. The caller's result callback is first placed in the shared
 * ExternalUserAgentSessionResultInstance holder. The URL is then assembled from fixed query
 * parameters plus the caller's extras and handed to the activity as a string extra.
 */
package com.selvoro.globoid.connect.externaluseragentauth.autoactivatedevice

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.ActivityCompat

import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.deviceauthorizationgrant.DeviceAuthorizationGrantConfiguration
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionActivity
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionConstants
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionResultInstance

internal class AutoActivateDeviceServiceImpl(
    private val context: Context,
    private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : AutoActivateDeviceService {

    override fun execute(userCode: String, additionalParameters: Map<String, String>, result: ExternalUserAgentSessionResult) {
        // Overwrites whatever callback the holder kept before, and is set ahead of starting the
        // activity so it is in place when the session runs.
        ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult = result
        // The environment comes from the injected settings, while app_id is read from
        // GloboIdSettingsInstance directly.
        val autoActivateDeviceURL = DeviceAuthorizationGrantConfiguration(globoIDSettings.environment).autoActivateURL
          .append("?redirect_uri=${ExternalUserAgentSessionConstants.deviceActivationRedirectUrl}")
          .append("&app_id=${GloboIdSettingsInstance.globoIdSettings.appId}")
          .append("&platform=android-app")
          .append("&code=${userCode}")

        // Extra parameters go after code, in the map's iteration order, with keys and values
        // URL-encoded.
        for (parameter in additionalParameters.keys) {
            // For code ABC and extras {"a b": "c"} the URL ends with &code=ABC&a%20b=c.
            autoActivateDeviceURL.append("&${Uri.encode(parameter)}=${Uri.encode(additionalParameters[parameter])}")
        }

        val intent = Intent(context, ExternalUserAgentSessionActivity::class.java)
        intent.putExtra("externalUserAgentSession", autoActivateDeviceURL.toString())
        ActivityCompat.startActivity(context, intent, null)
    }
}
