package com.selvoro.globoid.connect

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.AccountScreensSupport.rows
import com.selvoro.globoid.connect.AccountScreensSupport.shown
import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.waitUntil
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.DeviceActivationServiceProvider
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.tokens
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.exception.DeviceActivationException
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.DeviceActivationCodeServiceProvider
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.mobile.autoactivatedevices.AutoActivateDevicesActivity
import standin.network.LocalNetwork
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import kotlinx.coroutines.runBlocking
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DeviceActivationTest {
    @get:Rule val server = StubServerRule()
    private val opened = mutableListOf<ActivityController<out FragmentActivity>>()

    /** The TV, with the SDK's device-code grant: asks for a code to show, later asks for the tokens. */
    private class Tv(val name: String) {
        private val clientId = GloboIdSettingsInstance.globoIdSettings.clientID
        private val grant = runBlocking {
            DeviceActivationCodeServiceProvider().provide().execute(DeviceActivationCodeRequest(clientId, listOf("openid"), null))
        }
        val userCode: String = grant.userCode

        /** The e-mail of the user the TV is signed in for, or null while its code isn't activated. */
        fun signedIn(): String? = try {
            val tokens = runBlocking { DeviceActivationServiceProvider().provide().execute(DeviceActivationRequest(clientId = clientId, deviceCode = grant.deviceCode)) }.tokens
            JSONObject(String(Base64.getUrlDecoder().decode(tokens.idToken.split('.')[1]))).getString("email")
        } catch (pending: GloboIDConnectException) {
            assertTrue(pending.cause is DeviceActivationException) // refused: not activated yet
            null
        }
    }

    @Before
    fun signIn() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
    }

    @After
    fun close() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        LocalNetwork.switchOffAll()
        AccountTestSupport.destroyStarted()
    }

    private fun openActivationScreen(): AutoActivateDevicesActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        AutoActivateDevicesActivity.initialize(host, hashMapOf("origin" to "app"), GloboIDConnect.storedUser(app)!!)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(AutoActivateDevicesActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun signInOnPage() = { browser: standin.browser.BrowserActivity ->
        AccountTestSupport.submit(browser, mapOf("email" to "ana@example.com", "password" to "senha-da-ana"))
    }

    @Test
    fun aTvFoundOnTheNetworkIsChosenAndItsCodeActivatedForTheUser() {
        val sala = Tv("TV da Sala")
        val quarto = Tv("TV do Quarto")
        for ((id, tv) in listOf("sala" to sala, "quarto" to quarto)) {
            LocalNetwork.switchOn(LocalNetwork.Tv(id, DeviceType.NSD,
                mapOf("deviceName" to tv.name, "userCode" to tv.userCode)))
        }
        // a Samsung TV: SmartView discovery is not configured, so it isn't looked for
        LocalNetwork.switchOn(LocalNetwork.Tv("samsung", DeviceType.SAMSUNG,
            mapOf("devicename.globoid.selvoro.com" to "TV Samsung", "userCode" to "XXXXXX")))
        val screen = openActivationScreen()
        val list = screen.findViewById<RecyclerView>(R.id.devices_list)
        waitUntil { list.isShown && list.childCount == 2 }
        assertEquals(listOf("TV da Sala", "TV do Quarto"), rows(list, R.id.device_name))
        assertEquals(null, sala.signedIn())

        list.getChildAt(0).performClick()
        AccountTestSupport.runStartedActivities(fill = signInOnPage(), until = { screen.isFinishing })
        val page = server.received(AccountStub.ACTIVATION_HOST).last { it.method == "GET" }
        assertEquals("/auto-activate", page.path)
        assertEquals(sala.userCode to "app", page.query["code"] to page.query["origin"])
        assertEquals("ana@example.com", sala.signedIn())
        assertEquals(null, quarto.signedIn())
    }

    @Test
    fun withNoTvFoundTheTroubleshootingOffersActivationWithTheTypedCode() {
        val tv = Tv("TV da Sala") // its app isn't reachable on this network
        val screen = openActivationScreen()
        // the search gives up after its time
        waitUntil { shown(screen, R.id.devices_troubeshooting_container) }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.devices_list_container).visibility)

        screen.findViewById<View>(R.id.second_action).performClick()
        AccountTestSupport.runStartedActivities(fill = { browser ->
            AccountTestSupport.submit(browser, mapOf("code" to tv.userCode, "email" to "ana@example.com", "password" to "senha-da-ana"))
        }, until = { screen.isFinishing })
        assertEquals("/", server.received(AccountStub.ACTIVATION_HOST).last { it.method == "GET" }.path)
        assertEquals("ana@example.com", tv.signedIn())
    }
}
