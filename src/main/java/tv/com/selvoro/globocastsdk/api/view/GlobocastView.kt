package tv.com.selvoro.globocastsdk.api.view

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import tv.com.selvoro.globocastsdk.api.models.GlobocastStyleConfig
import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

class GlobocastView {

    /**
     * Every GlobocastView delegates to the same shared router, so configuration made through one
     * instance affects all.
     */
    private val router
        get() = GlobocastViewRouter.shared

    /**
     * This methods configures the Globocast icon, including ActionBar and Toolbar.
     *
     *    @param context: FragmentActivity is necessary to configure items on ActionBar BUT if the page has
     *                  only a simple toolbar you can pass null here.
     *    @param castButtonContainer: the view necessary to configure the Globocast icon, it can be an ActionBar menuItem or
     *                  a container on SDKToolbar
     */
    fun configureCastControls(context: FragmentActivity?, castButtonContainer: ViewGroup?) = router.configure(context, castButtonContainer)
    /**
     * Unlike configureCastControls, these screens require a non-null FragmentActivity.
     */
    fun showDeviceList(context: FragmentActivity) = router.deviceListRouter.display(context)
    fun showExpandedController(context: FragmentActivity) = router.expandedControllerRouter.display(context)
    fun showMiniController(context: FragmentActivity) = router.miniControllerRouter.displayMiniControlsIfPossible(context)
    /**
     * A null style is passed to the router unchanged.
     */
    fun applyCastButtonStyle(style: GlobocastStyleConfig?) = router.applyCastButtonStyle(style)

}
