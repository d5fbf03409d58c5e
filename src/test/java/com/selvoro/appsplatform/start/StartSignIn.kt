package com.selvoro.appsplatform.start

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import standin.browser.BrowserActivity

/**
 * The signed-in user the account examples need: the user signs in as on a phone, through the app's own menu ("Entrar")
 * and the sign-in page the browser shows, with -Dstart.user=EMAIL:PASSWORD (Ana's by default).
 */
object StartSignIn {
    fun signIn(host: StartHost, current: Activity): Pair<Activity, GloboIDUser?> {
        GloboIDConnect.storedUser(host.app)?.let { return current to it }
        val (email, password) = user()
        println("sign-in: $email, through the app's menu")
        var top = host.act(current, "Menu")
        top = host.act(top, "Entrar")
        if (top is BrowserActivity) top = send(host, top, mapOf("email" to email, "password" to password))
        // the code's exchange for tokens runs in the background
        for (i in 1..5) {
            if (GloboIDConnect.storedUser(host.app) != null) break
            host.settle()
        }
        val user = GloboIDConnect.storedUser(host.app)
        println("sign-in: " + (user?.let { "signed in as ${it.fullName}" } ?: "not signed in; the page says: " + pageTexts(top)))
        return top to user
    }

    /** The user types into the page's fields (named by their hints) and sends the last; the activity on top after it. */
    fun send(host: StartHost, page: Activity, values: Map<String, String>): Activity {
        var top = page
        values.entries.forEachIndexed { i, (name, text) -> top = host.act(top, "$name=$text" + if (i == values.size - 1) "+" else "") }
        return top
    }

    fun credentials(): Map<String, String> = user().let { mapOf("email" to it.first, "password" to it.second) }

    private fun user() = (System.getProperty("start.user")?.takeIf { it.isNotBlank() } ?: "ana@example.com:senha-da-ana")
        .split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }

    private fun pageTexts(page: Activity) = views(page.window.decorView)
        .filter { it.isShown && it is TextView && it !is EditText && it !is Button }.joinToString(" | ") { (it as TextView).text }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
