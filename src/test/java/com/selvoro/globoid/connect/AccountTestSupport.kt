package com.selvoro.globoid.connect

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.account.storage.SharedGloboIdConnectInfoService
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateParameters
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdProductSettings
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.browser.BrowserActivity
import java.time.Duration

/**
 * What Android and the user do around the SDK in these tests: the system binds the shared-store
 * service, starts the activities the SDK starts, and the user types into the (stand-in) browser.
 */
object AccountTestSupport {
    const val CLIENT_ID = "YOUR_OIDC_CLIENT_ID"
    const val REDIRECT = "globoid-sdk-connect.com.globo.gshow:/"

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun initialize() {
        stubserver.parts.AccountStub.reset()
        prepareDevice()
        GloboIDConnect.initialize(app, GloboIdConnectSettings(
            appId = app.packageName,
            productSettings = GloboIdProductSettings("Gshow"),
            serviceID = 6953,
            clientID = CLIENT_ID,
            redirectUri = Uri.parse(REDIRECT),
            environment = GloboIDEnvironment.PROD
        ))
    }

    /** What the device provides: a signed package, the shared-store service bound, no old connections. */
    fun prepareDevice() {
        // connections of an earlier test (its stand-in server) are not reused
        com.selvoro.globoid.connect.core.networking.di.OkHttpClientProvider.provideOkHttpClient().connectionPool.evictAll()
        // an installed app is signed (AppAuth reads the browser's signature; the stand-in browser is in this package)
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(android.content.pm.Signature("5354414e442d494e"))
        val binder = Robolectric.setupService(SharedGloboIdConnectInfoService::class.java).onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SharedGloboIdConnectInfoService::class.java), binder)
    }

    /** Lets time pass (main and background loopers, real threads) until [done] holds. */
    fun waitUntil(seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** The signed-in account the SDK's services are built with. */
    val accounts get() = AccountServiceProvider(app)

    /** Runs a suspending service call off the main thread while the loopers turn. */
    fun <T> call(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.start()
        waitUntil { result != null }
        return result!!
    }

    /** Every activity started here, to destroy after a test ([destroyStarted]). */
    private val started = mutableListOf<ActivityController<out Activity>>()

    fun destroyStarted() {
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        singleTask.clear()
    }

    /** Running singleTask activities: a later start with data goes to them (onNewIntent). */
    private val singleTask = mutableMapOf<String, ActivityController<out Activity>>()
    private val singleTaskNames = setOf(
        AuthorizationManagementActivity::class.java.name,
        "com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionActivity"
    )

    /** Signs in through the browser as Ana (after one wrong password). */
    fun signIn(email: String = "ana@example.com", password: String = "senha-da-ana"): GloboIdConnectTokens {
        var tokens: GloboIdConnectTokens? = null
        GloboIDConnect.signIn(app, AuthenticateParameters(arrayOf("login")), object : AuthenticateResult() {
            override fun onAuthenticate(globoIdConnectTokens: GloboIdConnectTokens) { tokens = globoIdConnectTokens }
        })
        runStartedActivities(fill = { submit(it, mapOf("email" to email, "password" to password)) }, until = { tokens != null })
        return tokens!!
    }

    /** Starts what was started (as Android would), until [until] holds; the browser page is filled with [fill]. */
    fun runStartedActivities(fill: (BrowserActivity) -> Unit, until: () -> Boolean) {
        waitUntil {
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) start(intent, fill)
            until()
        }
    }

    private fun start(intent: Intent, fill: (BrowserActivity) -> Unit) {
        val component = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: return
        when (component) {
            // singleTask: the response reaches the running instance
            in singleTaskNames -> singleTask[component]?.takeIf { intent.data != null && !it.get().isFinishing }
                ?.apply { newIntent(intent.setClassName(app, component)); pause(); resume() }
                ?: run {
                    @Suppress("UNCHECKED_CAST")
                    singleTask[component] = Robolectric.buildActivity(
                        Class.forName(component) as Class<Activity>, intent.setClassName(app, component)).setup().also { started += it }
                }
            BrowserActivity::class.java.name -> {
                val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().also { started += it }.get()
                fill(browser)
            }
            else -> @Suppress("UNCHECKED_CAST") Robolectric.buildActivity(
                Class.forName(component) as Class<Activity>, intent.setClassName(app, component)).setup().also { started += it }
        }
    }

    /** Waits for the page's form, types the values into its fields by name and sends it. */
    fun submit(browser: BrowserActivity, values: Map<String, String>) {
        val root = browser.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        try {
            waitUntil { (0 until root.childCount).any { root.getChildAt(it) is Button } }
        } catch (e: IllegalStateException) {
            throw AssertionError("no form on the page: " + pageText(browser), e)
        }
        (0 until root.childCount).map { root.getChildAt(it) }.forEach { view ->
            if (view is EditText) values[view.tag as String]?.let { view.setText(it) }
        }
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().first().performClick()
    }

    fun pageText(browser: BrowserActivity): String {
        val root = browser.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        return (0 until root.childCount).map { root.getChildAt(it) }
            .filterIsInstance<android.widget.TextView>().filter { it !is EditText && it !is Button }
            .joinToString("\n") { it.text }
    }
}
