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

    /** The user types into the page's fields by name and sends it; the activity on top after it. */
    fun send(host: StartHost, page: Activity, values: Map<String, String>): Activity {
        values.forEach { (name, text) -> type(page, name, text) }
        return host.act(page, sendButton(page))
    }

    fun credentials(): Map<String, String> = user().let { mapOf("email" to it.first, "password" to it.second) }

    private fun user() = (System.getProperty("start.user")?.takeIf { it.isNotBlank() } ?: "ana@example.com:senha-da-ana")
        .split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }

    private fun fields(activity: Activity): List<View> =
        views(activity.window.decorView).filter { it.isShown }

    private fun type(page: Activity, name: String, text: String) {
        fields(page).filterIsInstance<EditText>().firstOrNull { it.tag == name }?.setText(text)
    }

    /** Where the page's send button is (its title may bear the same text). */
    private fun sendButton(page: Activity): String {
        val button = fields(page).filterIsInstance<Button>().firstOrNull() ?: return "Entrar"
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        return "${at[0] + button.width / 2},${at[1] + button.height / 2}"
    }

    private fun pageTexts(page: Activity) = fields(page).filter { it is TextView && it !is EditText && it !is Button }
        .joinToString(" | ") { (it as TextView).text }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
