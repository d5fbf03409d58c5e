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
import com.selvoro.globoid.network.services.discovery.NetworkDiscoveryServiceImpl
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import org.json.JSONObject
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
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DeviceActivationTest {
    @get:Rule val server = StubServerRule()
    private val opened = mutableListOf<ActivityController<out FragmentActivity>>()

    /** What the TV does: asks the devices API for a code to show, later polls with its device code. */
    private class Tv(val name: String) {
        private val grant = post("/api/v1/device_authorization", "client_id=YOUR_GLOBOID_CLIENT_ID&scope=openid")
        val userCode: String = grant.getString("user_code")
        fun poll(): JSONObject = post("/api/v1/device_authorization/token",
            "grant_type=urn:ietf:params:oauth:grant-type:device_code&client_id=YOUR_GLOBOID_CLIENT_ID&device_code=" + grant.getString("device_code"))

        private fun post(path: String, form: String): JSONObject {
            val connection = URL("https://${AccountStub.DEVICES_HOST}$path").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return JSONObject(stream.bufferedReader().readText())
        }
    }

    /** The e-mail of the user whose tokens the TV received. */
    private fun signedInOnTv(tv: Tv): String {
        val idToken = tv.poll().getString("id_token")
        return JSONObject(String(Base64.getUrlDecoder().decode(idToken.split('.')[1]))).getString("email")
    }

    @Before
    fun signIn() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
    }

    @After
    fun close() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        NetworkDiscoveryServiceImpl.switchOffAll()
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
            NetworkDiscoveryServiceImpl.switchOn(NetworkDiscoveryServiceImpl.Tv(id, DeviceType.NSD,
                mapOf("deviceName" to tv.name, "userCode" to tv.userCode)))
        }
        // a Samsung TV: SmartView discovery is not configured, so it isn't looked for
        NetworkDiscoveryServiceImpl.switchOn(NetworkDiscoveryServiceImpl.Tv("samsung", DeviceType.SAMSUNG,
            mapOf("devicename.globoid.selvoro.com" to "TV Samsung", "userCode" to "XXXXXX")))
        val screen = openActivationScreen()
        val list = screen.findViewById<RecyclerView>(R.id.devices_list)
        waitUntil { list.isShown && list.childCount == 2 }
        assertEquals(listOf("TV da Sala", "TV do Quarto"), rows(list, R.id.device_name))
        assertEquals("authorization_pending", sala.poll().getString("error"))

        list.getChildAt(0).performClick()
        AccountTestSupport.runStartedActivities(fill = signInOnPage(), until = { screen.isFinishing })
        val page = server.received(AccountStub.ACTIVATION_HOST).last { it.method == "GET" }
        assertEquals("/auto-activate", page.path)
        assertEquals(sala.userCode to "app", page.query["code"] to page.query["origin"])
        assertEquals("ana@example.com", signedInOnTv(sala))
        assertEquals("authorization_pending", quarto.poll().getString("error"))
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
        assertEquals("ana@example.com", signedInOnTv(tv))
    }
}
