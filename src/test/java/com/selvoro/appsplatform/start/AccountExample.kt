package com.selvoro.appsplatform.start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementActivity

/**
 * -Dstart.example=account: a calling app's part of account management: for the signed-in user (StartSignIn) it opens
 * the SDK's screens with AccountManagementActivity.initialize, at its home or, with -Dstart.family=true, straight at
 * family management. The user's touches then come from -Dstart.tap.
 */
object AccountExample {
    fun run(host: StartHost, current: Activity): Activity {
        val (top, user) = StartSignIn.signIn(host, current)
        if (user == null || top !is FragmentActivity) return top
        val family = System.getProperty("start.family").toBoolean()
        println("account: the app opens account management for ${user.fullName}" + if (family) ", at the family" else "")
        AccountManagementActivity.initialize(top, user, family)
        return host.follow(top)
    }
}
