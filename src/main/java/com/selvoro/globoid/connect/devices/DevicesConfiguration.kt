/*
 * Builds the devices service URLs for one GloboID environment. Each method calls host() for a base
 * URL and appends a fixed path, sometimes with a caller's value. It then either parses the result
 * into a Uri or returns the StringBuilder so callers can keep appending. The only state is the
 * environment and the replaceable host lambda.
 */
package com.selvoro.globoid.connect.devices

import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import java.util.Locale

/**
 * Class that holds the settings to communicate with Devices Service
 *
 * @param environment the application environment to be used
 */
internal class DevicesConfiguration(private val environment: GloboIDEnvironment) {

    var host: () -> StringBuilder = {
        when (environment) {
            GloboIDEnvironment.PROD -> StringBuilder("https://devices.accountid.mediaco.example")
            else -> StringBuilder("https://devices.accountid.${environment.name.lowercase(Locale.ROOT)}.mediaco-internal.example")
        }
    }

    /**
     * Returns the builder itself rather than a Uri, so the caller can append more before parsing.
     */
    fun externalEndpoint(): StringBuilder {
        return host().append("/external")
    }

    fun authorizeEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/authorize").toString())
    }

    fun multiAuthorizeEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/authorize/service").toString())
    }

    /**
     * The email is appended as given and becomes the last path segment of the parsed Uri.
     */
    fun emailValidationEndpoint(email: String): Uri {
        return Uri.parse(host().append("/api/v1/users/$email").toString())
    }

    fun signInEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/sign-in").toString())
    }

    fun signUpEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/sign-up").toString())
    }

    fun updateUserEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/users").toString())
    }

    fun privacyPolicyEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/privacy-policy").toString())
    }

    fun termsOfUseEndpoint(clientId: String): Uri {
        return Uri.parse(host().append("/api/v1/terms-of-use/$clientId").toString())
    }

    fun settingsEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/settings").toString())
    }

    /**
     * For serviceId 4 this yields the host followed by /auth/sign-in/4, still as a mutable
     * builder.
     */
    fun glbIdExternalUserAgentSignInEndpoint(serviceId: Int): StringBuilder {
        return host().append("/auth/sign-in/$serviceId")
    }

    fun glbIdExternalUserAgentSignUpEndpoint(serviceId: Int): StringBuilder {
        return host().append("/auth/sign-up/$serviceId")
    }

    fun glbIdSignInEndpoint(serviceId: Int): Uri {
        return Uri.parse(host().append("/api/v1/glbid/sign-in/$serviceId").toString())
    }

    fun glbidLoginEndpoint(serviceId: Int): Uri {
        return Uri.parse(host().append("/api/v1/glbid/login/$serviceId").toString())
    }

    fun glbIdUserInfoEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/glbid/userinfo").toString())
    }

    fun glbIdSignoutEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/glbid/logout").toString())
    }

    fun glbIdSignUpEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/glbid/sign-up").toString())
    }

    /**
     * DeviceAuthorizationGrantConfiguration reads this as the endpoint where a TV requests its
     * activation code.
     */
    fun deviceActivationCodeEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/device_authorization").toString())
    }

    /**
     * This is the token step that follows the code request, and it sits under the same
     * device_authorization path.
     */
    fun deviceActivationEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/device_authorization/token").toString())
    }

    fun userProductDeviceEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/segid/ingest").toString())
    }

    fun sdkRegisterEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/sdk-register").toString())
    }

    fun refreshTokenEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/refresh-token").toString())
    }

    fun authZAeidTypeEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/authorize/aeid-type").toString())
    }

    fun authZAeidEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/authorize/aeid").toString())
    }

    fun validateTriadEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/users/validate/external").toString())
    }

    fun validateCpfEndpoint(): Uri {
        return Uri.parse(host().append("/api/v1/users/verify/doc-number").toString())
    }
}
