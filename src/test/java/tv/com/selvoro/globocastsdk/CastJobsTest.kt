package tv.com.selvoro.globocastsdk

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceServiceConfig
import tv.com.selvoro.globocastsdk.api.Globocast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastDeviceStandIn.PlayServices::class, CastDeviceStandIn.Context::class,
    CastDeviceStandIn.Sessions::class, CastDeviceStandIn.BaseSession::class, CastDeviceStandIn.Session::class,
    CastDeviceStandIn.MediaClient::class, CastDeviceStandIn.Device::class])
class CastJobsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        CastDeviceStandIn.reset()
        // a phone has been up for a while (the routers hold a display for a second after boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // as the video page configures it (VideoContentFragment.configureGloboCast)
        Globocast.configure(listOf(GoogleDeviceServiceConfig("A1B2C3D4")), activity)
    }

    @After
    fun tearDown() {
        CastDeviceStandIn.reset()
        settle()
    }

    private fun settle(millis: Long = 1000) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun deviceList(): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag("DeviceListFragment") as DialogFragment

    private fun listedNames(fragment: DialogFragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.device_list_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.device_name_textview)?.text?.toString()
        }
    }

    @Test
    fun setUpShowsTheCastButtonAndTheDeviceListListsTheReceiversFound() {
        CastDeviceStandIn.add("Sala", "Quarto")
        val toolbar = FrameLayout(activity)
        Globocast.instance!!.view.configureCastControls(activity, toolbar)
        val button = toolbar.findViewWithTag<ImageButton>(3552)
        assertNotNull(button)
        assertEquals(View.VISIBLE, button.visibility)

        // as the video page's cast button does (VideoContentFragment.turnOnCast)
        Globocast.instance!!.view.showDeviceList(activity)
        settle()

        assertEquals("A1B2C3D4", CastDeviceStandIn.receiverApplicationId)
        assertEquals(listOf("Sala", "Quarto"), listedNames(deviceList()))
    }
}
