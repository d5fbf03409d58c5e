package com.selvoro.appsplatform.start

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.selvoro.appsplatform.R
import com.selvoro.baseviews.ErrorFragment

/**
 * -Dstart.example=error: a calling app's part of the error view (baseviews.ErrorFragment): its screen shows each
 * error of -Dstart.errors ("TITLE|TEXT|BUTTON", ';' between errors) through ErrorFragment.newInstance, with the app's
 * action for the button, and the user touches the button. An error given as "TITLE|TEXT|BUTTON|-" is handed its
 * button text without an action: the view then shows no button.
 */
object ErrorViewExample {
    private const val DEFAULT = "Sem conexão|Verifique sua internet e tente de novo.|Tentar de novo;" +
        "Conteúdo indisponível|Este conteúdo saiu do ar.|Voltar ao início;" +
        "Algo deu errado|Tente mais tarde.|Tentar de novo|-"

    fun run(host: StartHost, current: Activity): Activity {
        val errors = (System.getProperty("start.errors")?.takeIf { it.isNotBlank() } ?: DEFAULT)
            .split(';').map { it.split('|').map(String::trim) }.filter { it.size >= 2 }
        val screen = host.open(Intent(host.app, FragmentActivity::class.java)) as? FragmentActivity ?: return current
        errors.forEach { fields ->
            val (title, body) = fields
            val button = fields.getOrNull(2)?.takeIf { it.isNotEmpty() }
            val action: (() -> Unit)? = if (fields.getOrNull(3) == "-") null else { -> println("error: the app's action for '$title' runs") }
            println("error: '$title'" + (button?.let { " with button '$it'" } ?: "") + if (action == null) ", no action" else "")
            val fragment = ErrorFragment.newInstance(R.drawable.ic_connection_error, title, body, button, action)
            screen.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, title).addToBackStack(title).commit()
            host.settle()
            host.show(screen, "error")
            button?.let { host.act(screen, it) }
            println("error: shown after the touch: " +
                screen.supportFragmentManager.fragments.filterIsInstance<ErrorFragment>().joinToString { it.tag.orEmpty() }.ifEmpty { "none" })
        }
        return screen
    }
}
