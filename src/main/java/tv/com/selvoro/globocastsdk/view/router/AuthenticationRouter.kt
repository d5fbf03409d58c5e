/*
 * Shows a confirmation dialog when the device authenticator asks to authorize a device, and allows
 * only one such dialog open at a time. When the user accepts, it asks the configured auth provider
 * for an id and passes that id back to the authenticator. The router registers itself as the
 * authenticator's listener when it is built. Both configure(authProvider) and the inherited
 * configure(activity) must have been called first, or the request is silently dropped. The
 * provider, activity and dialog are all held weakly.
 */
package tv.com.selvoro.globocastsdk.view.router

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuthProvider
import tv.com.selvoro.globocastsdk.core.DeviceAuthenticator
import tv.com.selvoro.globocastsdk.core.models.DeviceAuthenticationInfo

internal class AuthenticationRouter(private val authenticator: DeviceAuthenticator) : BaseViewRouter(), DeviceAuthenticator.Listener {
    private var authProvider: WeakReference<GlobocastAuthProvider>? = null
    private var currentAuthenticationAlert: WeakReference<AlertDialog>? = null

    init {
        authenticator.listener = this
    }

    fun configure(authProvider: GlobocastAuthProvider) {
        this.authProvider?.clear()
        this.authProvider = WeakReference(authProvider)
    }

    private fun displayAuthenticationDialog(device: DeviceAuthenticationInfo) {
        // Both buttons clear this reference, so once either is pressed a later request can open a
        // new dialog.
        if (currentAuthenticationAlert?.get() != null) {
            return
        }
        // The dialog is not shown without a provider, because accepting could not obtain an id.
        authProvider?.get() ?: return
        val fragmentActivity = activity?.get() ?: return

        val alertBuilder = makeAuthenticationDialog(device, fragmentActivity)
        val alert = alertBuilder.create()
        currentAuthenticationAlert = WeakReference(alert)
        alert.show()
    }

    private fun makeAuthenticationDialog(
        device: DeviceAuthenticationInfo,
        activity: FragmentActivity
    ): AlertDialog.Builder {
        return AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("Login Remoto")
                .setMessage("Deseja ativar o produto ${device.productName} no dispositivo ${device.deviceName}?")
                .setPositiveButton("Ativar") { _, _ ->
                    currentAuthenticationAlert?.clear()
                    // The reference is cleared before the request, so a new prompt can appear
                    // while the provider is still working.
                    performDeviceAuthentication(device.authServiceId)
                }
                .setNegativeButton("Não") { _, _ ->
                    currentAuthenticationAlert?.clear()
                }
    }

    private fun performDeviceAuthentication(serviceId: String) {
        requestGlbIdToAuthenticateDevice(serviceId) { glbId ->
            authenticator.authenticateDevice(glbId)
        }
    }

    /**
     * The handler runs only if the provider calls onProvideGlbId; a provider failure ends the flow
     * without retrying or telling the authenticator.
     */
    private fun requestGlbIdToAuthenticateDevice(serviceId: String, handler: (String) -> Unit) {
        val provider = authProvider?.get() ?: return
        val responder = object : GlobocastAuthProvider.Responder {
            override fun onProvideGlbId(glbId: String) {
                handler(glbId)
            }

            override fun onFailed() {
                // do nothing
            }
        }
        provider.onRequestGlbId(serviceId, responder)
    }

    override fun onDeviceRequestAuthentication(device: DeviceAuthenticationInfo, authenticator: DeviceAuthenticator) {
        displayAuthenticationDialog(device)
    }
}
