// Stand-in for the device's web browser (the account part's sign-in, provisioning and activation pages open
// in it). Loads a page over HTTP(S), shows each visible field of its form as a text box with a button to
// send it (the keyboard's action key in a field sends it too), follows redirects, and hands a redirect to a
// non-web scheme (the app's own) back to Android, as a browser does. No rendering, scripts or cookies.
package standin.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class BrowserActivity : Activity() {

    private lateinit var root: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(root)
        intent?.data?.let { load(it.toString(), null) }
    }

    /** GET (body null) or POST a form; redirects are followed here. */
    private fun load(url: String, body: String?) {
        Thread {
            try {
                fetch(url, body)
            } catch (e: Exception) {
                // what a browser shows when a page can't be reached
                runOnUiThread { show(url, "<h1>Página indisponível</h1><p>$e</p>") }
            }
        }.start()
    }

    private fun fetch(url: String, body: String?) {
            var next: String? = url
            var post = body
            var page: String? = null
            var pageUrl = url
            while (next != null) {
                if (!next.startsWith("http")) {
                    val target = next
                    runOnUiThread { open(target) }
                    return
                }
                pageUrl = next
                val connection = (URL(next).openConnection() as HttpURLConnection).apply {
                    instanceFollowRedirects = false
                    if (post != null) {
                        requestMethod = "POST"
                        doOutput = true
                        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                        outputStream.use { it.write(post!!.toByteArray()) }
                    }
                }
                val code = connection.responseCode
                post = null
                if (code in 300..399) {
                    next = connection.getHeaderField("Location")
                } else {
                    page = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
                    next = null
                }
            }
            val html = page.orEmpty()
            val base = pageUrl
            runOnUiThread { show(base, html) }
    }

    private fun open(location: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(location)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    private fun show(pageUrl: String, html: String) {
        root.removeAllViews()
        title = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1) ?: pageUrl
        Regex("<h1>(.*?)</h1>|<p[^>]*>(.*?)</p>").findAll(html).forEach { match ->
            root.addView(TextView(this).apply { text = match.groupValues.drop(1).first { it.isNotEmpty() } })
        }
        Regex("<form([^>]*)>(.*?)</form>", RegexOption.DOT_MATCHES_ALL).findAll(html).forEach { form ->
            val action = attribute(form.groupValues[1], "action") ?: pageUrl
            val hidden = mutableListOf<Pair<String, String>>()
            val fields = mutableListOf<Pair<String, EditText>>()
            Regex("<input([^>]*)>").findAll(form.groupValues[2]).forEach { input ->
                val attrs = input.groupValues[1]
                val name = attribute(attrs, "name") ?: return@forEach
                val value = unescape(attribute(attrs, "value").orEmpty())
                when (val type = attribute(attrs, "type") ?: "text") {
                    "hidden" -> hidden += name to value
                    else -> fields += name to EditText(this).apply {
                        hint = name
                        tag = name
                        setText(value)
                        if (type == "password") inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        root.addView(this)
                    }
                }
            }
            val label = Regex("<button[^>]*>(.*?)</button>").find(form.groupValues[2])?.groupValues?.get(1) ?: "Enviar"
            val send = {
                val values = hidden + fields.map { it.first to it.second.text.toString() }
                load(resolve(pageUrl, action),
                    values.joinToString("&") { enc(it.first) + "=" + enc(it.second) })
            }
            root.addView(Button(this).apply {
                text = label
                setOnClickListener { send() }
            })
            // the keyboard's action key in a field sends its form, as in a browser
            fields.forEach { (_, field) -> field.setOnEditorActionListener { _, _, _ -> send(); true } }
        }
    }

    private fun resolve(base: String, action: String) = URL(URL(base), action).toString()
    private fun attribute(attrs: String, name: String) = Regex("""\b$name="([^"]*)"""").find(attrs)?.groupValues?.get(1)
    private fun unescape(value: String) = value.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&")
    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
}
