/*
 * Presents cast playback as a custom Android notification. It acts as a CastControlsView whose
 * display callbacks lead into one reload step. That step reads media, playback, device and volume
 * state from the controller given to setup, condenses it into a ViewModel, and asks the
 * ViewService to reload only when the model differs from the cached one. createNotification then
 * builds small and expanded RemoteViews from the cached model, with buttons wired to broadcasts
 * for PlaybackControlsBroadcast. Context, service and controller are held weakly, so when any of
 * them is gone the work is skipped or null is returned.
 */
package tv.com.selvoro.globocastsdk.view.castControls.background

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsController
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsView
import tv.com.selvoro.globocastsdk.view.castControls.PlaybackInfoUtils
import tv.com.selvoro.globocastsdk.view.castControls.expanded.ExpandedCastControlsActivity
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackTime

class BackgroundControlsPresenter(context: Context, service: ViewService) : CastControlsView {
    private val context : WeakReference<Context> = WeakReference(context)
    private val service : WeakReference<ViewService> = WeakReference(service)
    /**
     * Stays null until setup is called, and until then every reload request dismisses the
     * notification.
     */
    private var controller : WeakReference<CastControlsController>? = null
    /**
     * Cached model of the last reload; createNotification returns null until the first successful
     * reload sets it.
     */
    private var notificationViewModel : ViewModel? = null
    private val immutablePendingIntentFlag = PendingIntent.FLAG_IMMUTABLE

    fun setup(controller: CastControlsController) {
        this.controller = WeakReference(controller)
    }

    fun onDestroy() {
        context.clear()
        service.clear()
    }

    /**
     * Returns null when the context, service, cached model or either RemoteViews is unavailable.
     */
    fun createNotification(): Notification? {
        context.get()?.let { context ->
            service.get()?.let { service ->
                notificationViewModel?.let { viewModel ->
                    createView(R.layout.background_playback_controls, viewModel)?.let { small ->
                        createView(R.layout.background_playback_controls_expanded, viewModel)?.let { big ->
                            val intent = Intent(context, ExpandedCastControlsActivity::class.java)
                            // The channel id doubles as the PendingIntent request code, so tapping
                            // the notification opens ExpandedCastControlsActivity.
                            val notificationIntent = PendingIntent.getActivity(
                                context,
                                service.notificationChannelId,
                                intent,
                                immutablePendingIntentFlag
                            )

                            val builder = NotificationCompat.Builder(
                                context,
                                service.notificationChannelTag
                            )
                            builder.setContentIntent(notificationIntent)

                            builder.setSmallIcon(R.drawable.app_logo)
                            builder.setSubText(viewModel.deviceName)
                            builder.setShowWhen(false)

                            // The decorated style keeps the system header and icon around the
                            // custom small and big content views.
                            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                            builder.setColorized(true)
                            builder.setColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.notification_controller_background_color
                                )
                            )
                            builder.setCustomContentView(small)
                            builder.setCustomBigContentView(big)

                            return builder.build()
                        }
                    }
                }
            }
        }
        return null
    }

    override fun displayPlaybackTime(playbackTime: PlaybackTime) {
        requestReloadNotification()
    }

    override fun displayPlaybackTimeEmptyState() {
        requestReloadNotification()
    }

    override fun displayPlayPauseState(state: PlaybackState) {
        requestReloadNotification()
    }

    override fun displayMuteState(state: PlaybackState) {
        requestReloadNotification()
    }

    /**
     * With no media to show, the notification is removed instead of reloaded.
     */
    override fun displayMediaEmptyState() {
        dismiss()
    }

    override fun displayMedia(media: Media) {
        requestReloadNotification()
    }

    override fun displayDeviceInfo(device: Device) {
        requestReloadNotification()
    }

    /**
     * Language settings are not shown in the notification, so this callback does nothing.
     */
    override fun displayLanguageSettingsAvailability(languageSettingsAvailable: Boolean) { }

    override fun dismiss() {
        service.get()?.dismiss()
    }

    /**
     * Missing controller or missing mediaInfo both lead to dismiss. Otherwise the notification
     * reloads only when the rebuilt model differs from the cached one, so repeated identical
     * callbacks cause no reload.
     */
    private fun requestReloadNotification() {
        controller?.get()?.let { controller ->
            controller.mediaInfo?.let { media ->
                resourcesState(
                    media,
                    controller.playbackInfo,
                    controller.device,
                    controller.volumeInfo?.isMuted
                ).let { newViewModel ->
                    if (viewModelChanged(newViewModel, notificationViewModel)) {
                        // Stored before reloadNotification so that a createNotification call made
                        // from there builds from the new model.
                        notificationViewModel = newViewModel
                        service.get()?.reloadNotification()
                    }
                }
            } ?: dismiss()
        } ?: dismiss()
    }

    private fun resourcesState(media: Media,
                               playbackInfo: PlaybackInfo?,
                               device: Device?,
                               isMuted: Boolean?) : ViewModel {
        // An empty string marks "no time", and it later drives timeVisibility.
        val timeEmptyState = ""
        val playbackTime = playbackInfo?.let {
            val duration = it.duration
            val position = it.position

            // Needs both values and a positive duration. For example, position 65 and duration
            // 3725 give "01:05/01:02:05", while duration 0 gives the empty state.
            if (duration != null && position != null && duration > 0) PlaybackInfoUtils.formatPlaybackTime(position) + "/" + PlaybackInfoUtils.formatPlaybackTime(duration) else timeEmptyState
        } ?: timeEmptyState

        return ViewModel(
            playPauseButtonRes = when (playbackInfo?.state) {
                // Any state other than PLAYING, including a null playbackInfo, shows the play
                // icon.
                PlaybackInfo.State.PLAYING -> R.drawable.ic_icon_pause
                else -> R.drawable.ic_icon_play
            },
            muteButtonRes = when (isMuted) {
                // Only a confirmed mute shows the speaker-off icon; unknown volume counts as
                // unmuted.
                true -> R.drawable.audio_speaker_off
                else -> R.drawable.audio_speaker_on
            },
            deviceName = device?.name?.capitalize() ?: "Desconhecido",
            title = media.title,
            subtitle = media.description,
            playbackTime = playbackTime,
            // Time controls are hidden when there is no playback time to show
            timeVisibility = when (playbackTime) {
                "" -> View.GONE
                else -> View.VISIBLE
            }
        )
    }

    /**
     * Returns null when the service is gone. The package name comes from the service because
     * RemoteViews are inflated in another process.
     */
    private fun createView(res: Int, viewModel: ViewModel) : RemoteViews? {
        service.get()?.let { service ->
            val remoteViews = RemoteViews(service.notificationViewPackageName, res)

            remoteViews.setImageViewResource(
                R.id.notification_playpause_button,
                viewModel.playPauseButtonRes
            )

            remoteViews.setOnClickPendingIntent(
                R.id.notification_playpause_button,
                actionIntent(PlaybackActionType.PLAY_PAUSE)
            )
            remoteViews.setOnClickPendingIntent(
                R.id.notification_stop_button,
                actionIntent(PlaybackActionType.STOP)
            )
            remoteViews.setOnClickPendingIntent(
                R.id.notification_backward_button,
                actionIntent(PlaybackActionType.BACKWARD)
            )
            remoteViews.setOnClickPendingIntent(
                R.id.notification_forward_button,
                actionIntent(PlaybackActionType.FORWARD)
            )

            // The forward and backward buttons are hidden along with the time text whenever no
            // playback time can be shown.
            remoteViews.setViewVisibility(R.id.notification_forward_button, viewModel.timeVisibility)
            remoteViews.setViewVisibility(R.id.notification_backward_button, viewModel.timeVisibility)
            remoteViews.setViewVisibility(R.id.media_playback_time_textview, viewModel.timeVisibility)

            remoteViews.setTextViewText(R.id.notification_title, viewModel.title)
            remoteViews.setTextViewText(R.id.media_playback_time_textview, viewModel.playbackTime)

            return remoteViews
        }
        return null
    }

    /**
     * Each action gets its own intent action string (the base string plus "." plus the enum name).
     * So, despite the shared request code, FLAG_UPDATE_CURRENT updates each button's PendingIntent
     * without merging it into the others. The enum ordinal travels as the extra for the receiver
     * to decode.
     */
    private fun actionIntent(action: PlaybackActionType) : PendingIntent? {
        context.get()?.let { context ->
            service.get()?.let { service ->
                val intent = Intent(
                    context,
                    PlaybackControlsBroadcast::class.java
                )
                    .setAction(context.getString(R.string.playback_controls_broadcast_action) + "." + action.name)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("PlaybackActionType", action.ordinal)
                return PendingIntent.getBroadcast(
                    context,
                    service.notificationChannelId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or immutablePendingIntentFlag
                )
            }
        }
        return null
    }

    /**
     * Data-class equality compares all seven fields, so a null old model always counts as changed.
     */
    private fun viewModelChanged(newViewModel: ViewModel, oldViewModel: ViewModel?) : Boolean {
        return oldViewModel != newViewModel
    }

    /**
     * Provided by the host that owns the notification; its channel id is also used as the
     * PendingIntent request code.
     */
    interface ViewService {
        val notificationChannelId: Int
        val notificationChannelTag: String
        fun dismiss()
        fun reloadNotification()
        val notificationViewPackageName: String
    }

    /**
     * muteButtonRes, deviceName-based subtext and subtitle still take part in equality, so a
     * change in any of them triggers a reload.
     */
    private data class ViewModel (
        val playPauseButtonRes: Int,
        val muteButtonRes: Int,
        val deviceName: String,
        val title: String,
        val subtitle: String,
        val playbackTime: String,
        val timeVisibility: Int
    )
}
