/*
 * Opens the family management page in ExternalUserAgentSessionActivity. It stores a failure-only
 * callback in the shared holder, builds the URL from FamilyConfiguration, then starts the activity
 * with that URL as a string extra.
 */
package com.selvoro.globoid.connect.externaluseragentauth.familymanager

import android.content.Context
import android.content.Intent

import androidx.core.app.ActivityCompat

import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionActivity
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionResultInstance

class ExternalFamilyManagerServiceImpl(
  private val context: Context,
  private val globoIDSettings: GloboIdConnectSettings = GloboIdSettingsInstance.globoIdSettings
) : ExternalFamilyManagerService {

  override fun execute(darkMode: Boolean, onErrorCallback: ((Throwable) -> Unit)) {
    // Only onFailure reaches the caller; onSuccess and onCancel do nothing.
    val externalUserAgentSessionResult = object : ExternalUserAgentSessionResult() {
      override fun onFailure(error: Throwable) {
        onErrorCallback(error)
      }

      override fun onSuccess() {
        // Not used
      }

      override fun onCancel() {
        // Not used
      }
    }

    // The shared holder keeps one callback, so this replaces any earlier one before the activity
    // launches.
    ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult = externalUserAgentSessionResult
    val intent = Intent(context, ExternalUserAgentSessionActivity::class.java)
    val familyConfiguration = FamilyConfiguration(globoIDSettings.environment).host()

    familyConfiguration.append("/?")
    if (darkMode) familyConfiguration.append("mode=dark&")
    familyConfiguration.append("origin=sdk")

    intent.putExtra("externalUserAgentSession", familyConfiguration.toString())
    ActivityCompat.startActivity(context, intent, null)
  }
}
