/*
 * Runs a started service that shows cast playback controls as a foreground notification. onCreate
 * creates a silent notification channel, then a presenter, then a controller that holds the
 * presenter weakly and is handed back to it through setup, and then asks the controller to load
 * the data to show. Each onStartCommand asks the presenter for a notification and promotes the
 * service to the foreground with it. reloadNotification starts the service again, which only
 * repeats onStartCommand and so rebuilds the notification. dismiss removes the notification and
 * stops the service.
 */
package tv.com.selvoro.globocastsdk.view.castControls.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsController
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsInteractor

internal class BackgroundPlaybackService : Service(), BackgroundControlsPresenter.ViewService {

    override fun onBind(intent: Intent): IBinder? = null

    override val notificationChannelTag: String
        get() = TAG
    /**
     * Serves both as the foreground notification id in startForeground and as the channel id value
     * that the presenter reads; startForeground rejects an id of zero.
     */
    override val notificationChannelId: Int
        get() = 58325
    private var presenter: BackgroundControlsPresenter? = null
    private var controller: CastControlsController? = null
    private var notificationManager: NotificationManager? = null

    override val notificationViewPackageName: String
        get() = packageName

    override fun onCreate() {
        super.onCreate()
        setupNotificationManager()
        setupPresenter()
        setupController()
        // Runs last because the controller needs the presenter it was built with before it can
        // push data to it.
        controller?.loadDataToDisplay()
    }

    override fun onDestroy() {
        controller?.onDestroy()
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // If the presenter returns no notification, the service keeps running but is never
        // promoted to the foreground.
        presenter?.createNotification()?.let { notification ->
            startForeground(notificationChannelId, notification)
        }

        // The system will not recreate the service after killing it; a new startService call is
        // needed.
        return Service.START_NOT_STICKY
    }

    override fun reloadNotification() {
        Logger.default.print(TAG, "reloadNotification")
        ThreadingManager.default.runOnUI {
            // Calling startService on a running instance creates no new one and delivers a fresh
            // onStartCommand, which rebuilds and reposts the notification.
            BackgroundPlaybackService.startService(this)
        }
    }

    override fun dismiss() {
        Logger.default.print(TAG, "dismiss")
        // Passing true also removes the notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    private fun setupNotificationManager() {

        val notificationChannel = NotificationChannel(
            notificationChannelTag,
            notificationChannelTag,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            setSound(null, null)
            description = "no sound"
            enableLights(false)
            enableVibration(false)
        }

        // If the system returns no NotificationManager, the channel is not created and the field
        // stays null.
        notificationManager = getSystemService(NotificationManager::class.java)
            ?.also { notificationManager ->
                notificationManager.createNotificationChannel(notificationChannel)
            }
    }

    private fun setupPresenter() {
        presenter = BackgroundControlsPresenter(this, this)
    }

    private fun setupController() {
        // The controller holds the presenter only through a WeakReference, so the service's
        // presenter field is what keeps the presenter alive.
        presenter?.let { presenter ->
            controller = CastControlsInteractor(Sdk.deviceConnector, WeakReference(Sdk.devicePlayback))
                .let { interactor ->
                    CastControlsController(interactor, WeakReference(presenter))
                        .also { controller ->
                            presenter.setup(controller)
                        }
                }
        }
    }

    companion object {
        const val TAG = "BackgroundPlaybackService"

        fun startService(context: Context) {
            try {
                // startService can throw, for example IllegalStateException when the app may not
                // start services from the background; the error is only logged.
                context.startService(Intent(context, BackgroundPlaybackService::class.java))
            } catch (throwable: Throwable) {
                Logger.default.print("Globocast", "Erro ao tentar iniciar o serviço de Cast: ${throwable.message ?: "no-message"}")
            }
        }
    }
}
