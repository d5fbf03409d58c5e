package com.selvoro.globoid.connect.deviceauthorizationgrant

import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import java.util.Locale

/**
 * Class that holds the settings to communicate with ativar service
 *
 * @param environment the GloboID environment
 */
internal class DeviceAuthorizationGrantConfiguration(private val environment: GloboIDEnvironment) {

    /**
     * Each call builds a new StringBuilder, so appends never pile up. autoActivateURL reads host
     * once at construction, so reassigning host later leaves it unchanged.
     */
    var host: () -> StringBuilder = {
        when (environment) {
            GloboIDEnvironment.PROD -> StringBuilder("https://ativar.mediaco.example")
            else -> StringBuilder("https://ativar.${environment.name.lowercase(Locale.ROOT)}.mediaco-internal.example")
        }
    }

    /**
     * Endpoint that should be used for auto activation process
     */
    var autoActivateURL = host().append("/auto-activate")

    /** Where a TV asks for its code: the devices API's device authorization (DevicesConfiguration). */
    val deviceActivationCodeEndpoint: Uri = DevicesConfiguration(environment).deviceActivationCodeEndpoint()

    /** Where a TV asks for the tokens once its code is activated. */
    fun getDeviceActivationEndpoint(): Uri = DevicesConfiguration(environment).deviceActivationEndpoint()
}
