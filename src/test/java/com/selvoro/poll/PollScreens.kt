package com.selvoro.poll

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.fragment.app.FragmentActivity
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.ui.GloboIDCallBack
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.PollVotePageWebView
import kotlin.concurrent.thread

/**
 * The article's vote block (PollSDK.inflatePollFragment) on a screen of its own, against the stand-in poll
 * server, with the vote page answered by its Robolectric stand-in. Each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PollVotePageWebView::class])
abstract class PollScreens {
    @get:Rule val server = StubServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    /** The host's sign-in hooks: provisioning grants the service, as the host's AuthorizeAndProvisionAction does. */
    protected class Host : GloboIDCallBack {
        val calls = mutableListOf<String>()
        override fun signIn(serviceId: Int) { calls += "signIn $serviceId" }
        override fun authorizeAndProvision(serviceId: Int) { calls += "provision $serviceId"; PollSDK.setAuthorization(serviceId) }
        override fun updateUser() { calls += "updateUser" }
    }

    protected var screen: ActivityController<FragmentActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
        screen = null
    }

    protected fun openPoll(slug: String, token: String, globoId: String, host: Host, authorized: Boolean) {
        closeScreen()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen = controller
        val activity = controller.get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        PollSDK.inflatePollFragment(
            activity.supportFragmentManager, container.id, activity,
            singleAuthorized = authorized, multipleAuthorized = authorized,
            pollEnvironment = PollEnvironment.PROD, url = "https://gshow.portal.example/$slug", tenantColor = "#5001B3",
            tokenId = token, globoId = globoId, loginCallBack = host, eventLog = null
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the poll on one of its pages for a signed-in voter with the service provisioned. */
    protected fun openAsVoter(page: String, voter: String) =
        openPoll(page, token = "token-$voter", globoId = "user-$voter", host = Host(), authorized = true)

    protected fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    protected fun waitForText(text: String) = compose.waitUntil(15_000) { shown(text) }

    /** Taps a text of the poll's scrolling column, scrolled into the window first. */
    protected fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** Waits until a screen the poll left (a text only it shows) is gone, so the next tap finds one node. */
    protected fun waitForGone(text: String) = compose.waitUntil(15_000) { !shown(text) }

    protected fun requests(step: String, pollId: String) =
        server.received("polls.example").filter { it.method == "POST" && it.path == "/vote/$pollId/$step" }

    /** The captcha page's bridge ("Android") while the captcha page (GloboCaptchaComponent's WebView) is on the settled screen. */
    protected fun captchaBridge(): Any? {
        compose.waitForIdle()
        fun webViews(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        return webViews(screen!!.get().window.decorView).firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface("Android") }
    }

    /** Answers as the captcha page's script does (Android.onCaptchaComplete), from a thread of its own as a bridge call runs. */
    protected fun captchaAnswers(bridge: Any, token: String) = thread {
        bridge.javaClass.getMethod("onCaptchaComplete", String::class.java).apply { isAccessible = true }.invoke(bridge, token)
    }.join()
}
