/*
 * Tests the screen that activates a TV on the signed-in user's account. Each test opens
 * AutoActivateDevicesActivity through its initialize call from a bare FragmentActivity host. It
 * then either picks a TV found on LocalNetwork or falls back to typing the TV's code in the
 * browser. Results are read from each TV's signedIn and from the requests the server rule recorded
 * for the activation host. Every controller built goes into opened, so close can tear it down
 * along with the network's TVs and any activities AccountTestSupport started.
 */
package com.selvoro.globoid.connect

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.AccountScreensSupport.rows
import com.selvoro.globoid.connect.AccountScreensSupport.shown
import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.waitUntil
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.mobile.autoactivatedevices.AutoActivateDevicesActivity
import standin.network.LocalNetwork
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule
import stubserver.parts.AccountStub
import standin.tv.DeviceCodeTv

@RunWith(RobolectricTestRunner::class)
class DeviceActivationTest {
    @get:Rule val server = StubServerRule()
    /**
     * Controllers built by openActivationScreen. close walks them so that no screen stays open
     * into the next test.
     */
    private val opened = mutableListOf<ActivityController<out FragmentActivity>>()

    @Before
    fun signIn() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
    }

    @After
    fun close() {
        // runCatching is here because a controller may already be finishing or destroyed. One
        // failure must not stop the rest of the teardown.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        LocalNetwork.switchOffAll()
        AccountTestSupport.destroyStarted()
    }

    private fun openActivationScreen(): AutoActivateDevicesActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        // initialize starts the screen as an intent from the host instead of returning it, so the
        // next line takes that intent from the application's shadow. The stored user must exist,
        // which the Before method's signIn ensures.
        AutoActivateDevicesActivity.initialize(host, hashMapOf("origin" to "app"), GloboIDConnect.storedUser(app)!!)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(AutoActivateDevicesActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * Returns the form-filling step for runStartedActivities, which submits the test account's
     * credentials on the browser page.
     */
    private fun signInOnPage() = { browser: standin.browser.BrowserActivity ->
        AccountTestSupport.submit(browser, mapOf("email" to "ana@example.com", "password" to "senha-da-ana"))
    }

    @Test
    fun aTvFoundOnTheNetworkIsChosenAndItsCodeActivatedForTheUser() {
        val sala = DeviceCodeTv("TV da Sala").apply { switchOn() }
        val quarto = DeviceCodeTv("TV do Quarto").apply { switchOn() }
        // a Samsung TV: SmartView discovery is not configured, so it isn't looked for
        LocalNetwork.switchOn(LocalNetwork.Tv("samsung", DeviceType.SAMSUNG,
            mapOf("devicename.globoid.selvoro.com" to "TV Samsung", "userCode" to "XXXXXX")))
        val screen = openActivationScreen()
        val list = screen.findViewById<RecyclerView>(R.id.devices_list)
        // The wait checks both visibility and row count, since rows arrive while discovery runs.
        waitUntil { list.isShown && list.childCount == 2 }
        assertEquals(listOf("TV da Sala", "TV do Quarto"), rows(list, R.id.device_name))
        assertEquals(null, sala.signedIn())

        // Clicking the first row picks that TV. The browser sign-in then runs until the activation
        // screen finishes itself.
        list.getChildAt(0).performClick()
        AccountTestSupport.runStartedActivities(fill = signInOnPage(), until = { screen.isFinishing })
        // The last GET on the activation host is the page opened for the chosen TV. Its code and
        // origin query values must match the TV's userCode and the origin map passed to
        // initialize.
        val page = server.received(AccountStub.ACTIVATION_HOST).last { it.method == "GET" }
        assertEquals("/auto-activate", page.path)
        assertEquals(sala.userCode to "app", page.query["code"] to page.query["origin"])
        assertEquals("ana@example.com", sala.signedIn())
        // The other TV stays signed out, so only the clicked row's code was activated.
        assertEquals(null, quarto.signedIn())
    }

    @Test
    fun withNoTvFoundTheTroubleshootingOffersActivationWithTheTypedCode() {
        // Created but not switched on, so discovery cannot find it. Its userCode is still typed
        // into the browser below.
        val tv = DeviceCodeTv("TV da Sala") // its app isn't reachable on this network
        val screen = openActivationScreen()
        // the search gives up after its time
        waitUntil { shown(screen, R.id.devices_troubeshooting_container) }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.devices_list_container).visibility)

        // The secondary action on the troubleshooting view opens activation by a typed code. That
        // form takes the code field besides the credentials.
        screen.findViewById<View>(R.id.second_action).performClick()
        AccountTestSupport.runStartedActivities(fill = { browser ->
            AccountTestSupport.submit(browser, mapOf("code" to tv.userCode, "email" to "ana@example.com", "password" to "senha-da-ana"))
        }, until = { screen.isFinishing })
        // A typed code goes through the host's root path, unlike the auto-activate path with query
        // values used when a TV is picked from the list.
        assertEquals("/", server.received(AccountStub.ACTIVATION_HOST).last { it.method == "GET" }.path)
        assertEquals("ana@example.com", tv.signedIn())
    }
}
