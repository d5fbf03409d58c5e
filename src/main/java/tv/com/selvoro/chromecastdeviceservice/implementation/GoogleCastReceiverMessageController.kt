/*
 * Listens for JSON error messages that the receiver sends on a custom namespace of a Cast session,
 * and turns authorization errors into CastError events for its listener. configure moves the
 * message callback from the previously configured session to the new one. Both the session and the
 * listener are held through weak references.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastSession
import com.google.gson.Gson
import tv.com.selvoro.chromecastdeviceservice.implementation.models.PlayerReceiverError
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.core.models.CastError
import java.lang.ref.WeakReference

class GoogleCastReceiverMessageController(listener: Listener) {
    interface Listener {
        fun onReceiveErrorMessage(error: CastError)
    }

    /**
     * If the listener has been collected, messages are still parsed but the result is dropped.
     */
    private val listener: WeakReference<Listener> = WeakReference(listener)

    private var castSession: WeakReference<CastSession>? = null
    private val errorMessageChannel = "urn:x-cast:wm.player.error"

    private val errorMessageReceivedCallback = object : Cast.MessageReceivedCallback {
        override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
            onReceiveErrorMessage(castDevice, message)
        }
    }

    // region Receiver Configuration
    fun configure(session: CastSession) {
        // The callback is removed from the old session first, so a repeated configure leaves only
        // the latest session delivering to this controller.
        castSession?.get()?.removeMessageReceivedCallbacks(errorMessageChannel)
        castSession = WeakReference(session)
        castSession?.get()?.setMessageReceivedCallbacks(errorMessageChannel, errorMessageReceivedCallback)
    }
    // endregion

    private fun onReceiveErrorMessage(castDevice: CastDevice, message: String) {
        try {
            val errorMessage = Gson().fromJson(message, PlayerReceiverError::class.java)

            // Only the codes AUT and auth-required produce an event; other codes are ignored, and
            // parse failures are logged without notifying.
            if (errorMessage.code == "AUT" || errorMessage.code == "auth-required") {
                listener.get()?.onReceiveErrorMessage(CastError(CastError.Type.AUTHORIZATION, "Você não possui permissão para esta mídia."))
            }
        } catch (exception: Throwable) {
            Logger.default.print("MessageParseError", "Não foi possível parsear a mensagem de erro: ${exception.message ?: "no message"}")
        }
    }
}
