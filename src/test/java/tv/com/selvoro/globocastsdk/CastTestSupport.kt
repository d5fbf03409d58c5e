package tv.com.selvoro.globocastsdk

import standin.cast.CastDeviceStandIn
import androidx.appcompat.app.AppCompatActivity
import com.selvoro.video.player.MediaTestSupport
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The set-up the cast tests share: the cast device stand-in, and a screen with the SDK configured as the video page
 * configures it (MediaTestSupport.castHost); the cast session a test leaves open ends after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastDeviceStandIn.PlayServices::class, CastDeviceStandIn.Context::class,
    CastDeviceStandIn.Sessions::class, CastDeviceStandIn.Device::class])
abstract class CastTestSupport {
    protected lateinit var activity: AppCompatActivity

    @Before
    fun setUpCastHost() {
        activity = MediaTestSupport.castHost()
    }

    @After
    fun endCasting() = MediaTestSupport.endCasting()
}
