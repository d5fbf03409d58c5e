/*
 * Holds one router of each kind for the process and passes configuration calls out to them.
 * configure(context) must run before shared is read, or shared throws. A second configure call
 * replaces the instance with a fresh set of routers, and the new cast button router registers with
 * Sdk again. The context is used only to start the system volume observer.
 */
package tv.com.selvoro.globocastsdk.view.router

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuthProvider
import tv.com.selvoro.globocastsdk.api.models.GlobocastStyleConfig
import tv.com.selvoro.globocastsdk.core.Sdk

internal class GlobocastViewRouter private constructor(context: Context) {

    companion object {
        private var instance: GlobocastViewRouter? = null

        val shared: GlobocastViewRouter
            get() {
                // Throws rather than returning null, so callers fail at once when setup was
                // skipped.
                return instance ?: throw Exception("Globocast wast not configured! Call Globocast.castMedia() on the Application's onCreate.")
            }

        fun configure(context: Context) {
            instance = GlobocastViewRouter(context)
        }
    }

    val deviceListRouter = DeviceListViewRouter()
    val languageSettingsRouter = LanguageSettingsViewRouter()
    /**
     * The expanded, mini, cast button and volume routers are all built from Sdk.devicePlayback.
     */
    val expandedControllerRouter = ExpandedControllerViewRouter(Sdk.devicePlayback)
    val miniControllerRouter = MiniControllerViewRouter(Sdk.devicePlayback)
    val castButtonRouter = CastButtonViewRouter(Sdk.devicePlayback)
    private val volumeControlsRouter = VolumeControlsRouter(Sdk.devicePlayback)
    private val authenticationRouter = AuthenticationRouter(Sdk.deviceAuthenticator)

    init {
        volumeControlsRouter.configureSystemVolumeObserver(context)
    }

    /**
     * Every router gets the same activity; only the cast button router also gets the toolbar,
     * which it uses as the button's container.
     */
    fun configure(activity: FragmentActivity?, toolbar: ViewGroup?) {
        miniControllerRouter.configure(activity)
        expandedControllerRouter.configure(activity)
        deviceListRouter.configure(activity)
        castButtonRouter.configureButton(activity, toolbar)
        authenticationRouter.configure(activity)
    }

    fun configureAuthProvider(authProvider: GlobocastAuthProvider) {
        authenticationRouter.configure(authProvider)
    }

    fun showExpandedCastControls() {
        expandedControllerRouter.display()
    }

    fun showMiniCastControls() {
        miniControllerRouter.displayMiniControlsIfPossible()
    }

    fun applyCastButtonStyle(style: GlobocastStyleConfig?) {
        castButtonRouter.applyStyle(style)
    }
}
