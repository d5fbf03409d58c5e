/*
 * Builds a CastControlsController that uses the SDK's device connector and device playback. The
 * controller holds both the view and the playback object weakly, so neither is kept alive by it.
 */
package tv.com.selvoro.globocastsdk.view.castControls

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.core.Sdk

object CastControlsFactory {
    fun makeCastControlsController(view: CastControlsView): CastControlsController {
        val deviceConnector = Sdk.deviceConnector
        val devicePlayback = Sdk.devicePlayback
        val interactor = CastControlsInteractor(deviceConnector, WeakReference(devicePlayback))

        return CastControlsController(interactor, WeakReference(view))
    }
}
