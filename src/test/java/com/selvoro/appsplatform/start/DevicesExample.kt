package com.selvoro.appsplatform.start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.selvoro.globoid.connect.mobile.autoactivatedevices.AutoActivateDevicesActivity
import standin.browser.BrowserActivity
import standin.tv.DeviceCodeTv

/**
 * -Dstart.example=devices: a calling app's part of device auto-activation: for the signed-in user (StartSignIn) it
 * opens the SDK's screen with AutoActivateDevicesActivity.initialize. The TVs of -Dstart.tvs (names, comma-separated;
 * none: the search finds nothing) are switched on in the stand-in network (the TV stand-in standin.tv.DeviceCodeTv),
 * each with the code it got from the device-code grant; the user chooses the TV of -Dstart.choose (the first by default) and signs in on the activation
 * page the browser shows, and at the end each TV says whom it is signed in for.
 */
object DevicesExample {
    fun run(host: StartHost, current: Activity): Activity {
        val (top, user) = StartSignIn.signIn(host, current)
        if (user == null || top !is FragmentActivity) return top
        val tvs = System.getProperty("start.tvs", "TV da Sala,TV do Quarto").split(',').map { it.trim() }
            .filter { it.isNotEmpty() }.map { DeviceCodeTv(it) }
        tvs.forEach { it.switchOn(); println("devices: ${it.name} is on, showing the code ${it.userCode}") }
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
        tvs.forEach { println("devices: ${it.name} is signed in for ${it.signedIn() ?: "nobody yet (its code is not activated)"}") }
        return screen
    }
}
