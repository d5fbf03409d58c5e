package com.selvoro.appsplatform.start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserActivity
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserResult
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserResultInstance

/**
 * -Dstart.example=profiles: a calling app's part of the profile chooser: for the signed-in user (StartSignIn) it opens
 * it with AccountChooserActivity.initialize, and prints the chooser's result and the kid profile the SDK then holds
 * as selected. The user's touches come from -Dstart.tap (a profile's name, the "+" to create one, ...).
 */
object ProfilesExample {
    fun run(host: StartHost, current: Activity): Activity {
        val (top, user) = StartSignIn.signIn(host, current)
        if (user == null || top !is FragmentActivity) return top
        AccountChooserResultInstance.accountChooserResultMutableLiveData.observe(top) { result ->
            println("profiles: the chooser answers ${if (result is AccountChooserResult.Success) "Success" else "Cancel"}")
            GloboIDConnect.getSelectedKidProfile(host.app) { selected ->
                println("profiles: selected kid profile: ${selected.getOrNull()?.name ?: "none (the subscriber)"}")
            }
        }
        println("profiles: the app opens the profile chooser for ${user.fullName}")
        AccountChooserActivity.initialize(top, user)
        return host.follow(top)
    }
}
