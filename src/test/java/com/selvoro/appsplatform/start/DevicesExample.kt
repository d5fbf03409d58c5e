package com.selvoro.appsplatform.start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.DeviceActivationServiceProvider
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.tokens
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.DeviceActivationCodeServiceProvider
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.mobile.autoactivatedevices.AutoActivateDevicesActivity
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import standin.browser.BrowserActivity
import standin.network.LocalNetwork
import java.util.Base64

/**
 * -Dstart.example=devices: a calling app's part of device auto-activation: for the signed-in user (StartSignIn) it
 * opens the SDK's screen with AutoActivateDevicesActivity.initialize. The TVs of -Dstart.tvs (names, comma-separated;
 * none: the search finds nothing) are switched on in the stand-in network, each with the code it got from the
 * device-code grant; the user chooses the TV of -Dstart.choose (the first by default) and signs in on the activation
 * page the browser shows, and at the end each TV says whom it is signed in for.
 */
object DevicesExample {
    /** A TV switched on: it asks for a code to show, and later for the tokens of the user who activated it. */
    private class Tv(val name: String) {
        private val clientId = GloboIdSettingsInstance.globoIdSettings.clientID
        private val grant = runBlocking {
            DeviceActivationCodeServiceProvider().provide().execute(DeviceActivationCodeRequest(clientId, listOf("openid"), null))
        }

        fun signedIn(): String = runCatching {
            val tokens = runBlocking {
                DeviceActivationServiceProvider().provide().execute(DeviceActivationRequest(clientId = clientId, deviceCode = grant.deviceCode))
            }.tokens
            JSONObject(String(Base64.getUrlDecoder().decode(tokens.idToken.split('.')[1]))).getString("email")
        }.getOrElse { "nobody yet (its code is not activated)" }

        init {
            LocalNetwork.switchOn(LocalNetwork.Tv(name, DeviceType.NSD, mapOf("deviceName" to name, "userCode" to grant.userCode)))
            println("devices: $name is on, showing the code ${grant.userCode}")
        }
    }

    fun run(host: StartHost, current: Activity): Activity {
        val (top, user) = StartSignIn.signIn(host, current)
        if (user == null || top !is FragmentActivity) return top
        val tvs = System.getProperty("start.tvs", "TV da Sala,TV do Quarto").split(',').map { it.trim() }
            .filter { it.isNotEmpty() }.map { Tv(it) }
        if (tvs.isEmpty()) println("devices: no TV is on")
        println("devices: the app opens device activation for ${user.fullName}")
        AutoActivateDevicesActivity.initialize(top, hashMapOf("origin" to "app"), user)
        var screen = host.follow(top)
        // the search runs for its time before it shows what it found (or, finding nothing, its troubleshooting)
        repeat(5) { host.settle() }
        host.show(screen, "search")
        // the user chooses the TV of -Dstart.choose (the first on), and signs in on the activation page
        val chosen = System.getProperty("start.choose")?.takeIf { it.isNotBlank() } ?: tvs.firstOrNull()?.name
        if (chosen != null) {
            screen = host.act(screen, chosen)
            if (screen is BrowserActivity) screen = StartSignIn.send(host, screen, StartSignIn.credentials())
        }
        tvs.forEach { println("devices: ${it.name} is signed in for ${it.signedIn()}") }
        return screen
    }
}
