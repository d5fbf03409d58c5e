/*
 * Shows an ExoPlayer PlayerNotificationManager notification for the core's active playback and
 * starts MediaNotificationService when an ongoing notification is posted in the foreground. Core
 * events drive the lifecycle. A media session token must arrive first, the manager is created only
 * in the foreground, and it is bound to the player once the playback has set up its ExoPlayer.
 * Each change of active playback rebinds the playback and container listeners. Entering the
 * background arms an RTC alarm whose broadcast returns to autoDismissReceiver and releases the
 * notification, while playing or seeking cancels it. releaseNotification is the shared teardown,
 * and notificationManager, dismissIntent and inBackground are the state every path consults.
 */
package com.selvoro.video.player.internal

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat

import com.selvoro.video.player.R
import com.selvoro.video.player.base.PlayerEvent
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent
import com.selvoro.video.player.plugin.core.notification.MediaNotificationService
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil

import io.meltaria.player.base.Event
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.isChromeless
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.core.CorePlugin

import java.util.ArrayList

/**
 * The factory and time source have defaults, so pluginEntry can build the plugin from the core
 * alone.
 */
internal class MediaNotificationPlugin(core: Core,
                                       private val playerNotificationManagerFactory: NotificationManagerFactory = NotificationManagerFactory(),
                                       private val timeProvider: TimeBounds = AndroidClock()) :
        CorePlugin(core, name = NAME), PlayerNotificationManager.NotificationListener {

    companion object {
        const val NAME = "MediaNotificationPlugin"
        /**
         * The same id is used to create the channel and to build the manager, so the notification
         * lands in that channel.
         */
        private const val NOTIFICATION_CHANNEL_ID = "player.plugin.core.notification"
        /**
         * Added to timeProvider.endOffset to give the RTC trigger time: 5 * 60 * 1000 =
         * 300000 ms.
         */
        private const val AUTO_DISMISS_ALARM_OFFSET = 5 * 60 * 1000L // 5 minutes
        /**
         * Delay for invalidateDelayed, used after foreground and background switches and on
         * PLAYING.
         */
        private const val COLLAPSE_DELAY_AFTER_PAUSE = 500L
        /**
         * The action is shared by the alarm's PendingIntent and the receiver's IntentFilter; both
         * must match for the alarm to reach autoDismissReceiver.
         */
        private const val AUTO_DISMISS_INTENT_ACTION = "player.plugin.core.auto.dismiss.action"

        val pluginEntry = PluginEntry.Core(NAME) { core -> MediaNotificationPlugin(core) }
    }

    /**
     * Null means no notification exists; startIfNeeded creates one only in that case.
     */
    private var notificationManager: PlayerNotificationManager? = null
    /**
     * Non-null while a dismiss alarm is armed; maybeScheduleDismissAlarm relies on this to avoid
     * re-arming.
     */
    private var dismissIntent: PendingIntent? = null
    private val alarmManager: AlarmManager =
        applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Gates creation of the manager and the service start, which happen only in the foreground,
     * and pausing on user dismissal, which happens only in the background.
     */
    private var inBackground = false
    private var mediaDescriptionAdapter: NotificationDescriptionAdapter? = null
    /**
     * Listener ids are kept so that rebinding to a new playback first drops the old listeners
     * instead of stacking them.
     */
    private val playbackListenerIds: ArrayList<String> = arrayListOf()
    private val containerListenerIds: ArrayList<String> = arrayListOf()
    private var videoInfo: VideoInfo2? = null
    /**
     * Set from the service start result and cleared on cancel, so the service is started at most
     * once per shown notification.
     */
    private var notificationShown = false
    /**
     * Without a token, ensureNotificationManager creates nothing.
     */
    private var mediaSessionToken: MediaSessionCompat.Token? = null

    /**
     * Receives the auto-dismiss alarm broadcast.
     */
    private val autoDismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            releaseNotification()
        }
    }

    init {
        listenTo(core, InternalEvent.WILL_LOAD_SOURCE.value, ::onWillLoadSource)
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value, ::bindEvents)
        listenTo(core, InternalEvent.WILL_DESTROY_VIEW.value, ::onWillDestroyView)
        listenTo(core, InternalEvent.DID_ENTER_BACKGROUND.value, ::onDidEnterBackground)
        listenTo(core, InternalEvent.DID_ENTER_FOREGROUND.value, ::onDidEnterForeground)
        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value, ::onDidUpdateOptions)
        listenTo(core, PlayerInternalEvent.MEDIA_SESSION_TOKEN.value, ::updateMediaSessionToken)
        // The receiver is registered for the plugin's lifetime and unregistered in destroy.
        applicationContext.registerReceiver(autoDismissReceiver, IntentFilter(AUTO_DISMISS_INTENT_ACTION))
    }

    override fun destroy() {
        super.destroy()
        releaseNotification()
        applicationContext.unregisterReceiver(autoDismissReceiver)
    }

    /**
     * A missing bundle or token keeps the previous token.
     */
    private fun updateMediaSessionToken(params: Bundle?) {
        params?.also {
            it.getParcelable<MediaSessionCompat.Token>("mediaSessionToken")?.let { token ->
                mediaSessionToken = token
            }
        }
    }

    /**
     * The service is stopped on any cancel; only a user dismissal in the background also tears
     * down and pauses or stops playback.
     */
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        MediaNotificationService.stop(applicationContext)
        notificationShown = false
        if (dismissedByUser && inBackground) {
            releaseNotification()
            pauseOrStopPlayback()
        }
    }

    /**
     * A failed start leaves notificationShown false, so a later ongoing post retries.
     */
    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        if (ongoing && !notificationShown && !inBackground) {
            notificationShown = MediaNotificationService.start(core, applicationContext, notificationId, notification)
        }
    }

    /**
     * Drops any existing notification before a new source loads when options forbid notifications.
     */
    private fun onWillLoadSource(params: Bundle?) {
        if (shouldSkipNotification()) {
            releaseNotification()
        }
    }

    private fun bindEvents(params: Bundle?) {
        bindContainerEvents()
        bindPlaybackEvents()
    }

    /**
     * Also detaches the player from the manager before the view goes away.
     */
    private fun onWillDestroyView(params: Bundle?) {
        releaseNotification()
    }

    private fun onDidEnterForeground(params: Bundle?) {
        inBackground = false
        cancelDismissAlarm()
        invalidateDelayed()
    }

    /**
     * Re-arming replaces an earlier alarm, because the PendingIntent is rebuilt with the same
     * request code and intent.
     */
    private fun onDidEnterBackground(params: Bundle?) {
        inBackground = true
        scheduleDismissAlarm()
        invalidateDelayed()
    }

    /**
     * When notifications become disallowed, playback is also paused, but only if the app is in the
     * background; otherwise a missing notification is created.
     */
    private fun onDidUpdateOptions(params: Bundle?) {
        if (shouldSkipNotification()) {
            releaseNotification()
            pauseOrStopPlayback()
        } else {
            startIfNeeded()
        }
    }

    /**
     * Does nothing if there is no active container, keeping the old listener.
     */
    private fun bindContainerEvents() {
        core.activeContainer?.also { container ->
            containerListenerIds.forEach(::stopListening)
            containerListenerIds.clear()
            containerListenerIds.add(listenTo(container, PlayerInternalEvent.DID_REQUEST_CLOSE_NOTIFICATION.value, ::onRequestCloseNotification))
        }
    }

    private fun onRequestCloseNotification(params: Bundle?) {
        releaseNotification()
    }


    private fun startIfNeeded() {
        notificationManager ?: startNotification()
    }

    /**
     * Requires allowed options, an active playback and a non-null ExoPlayer. If
     * ensureNotificationManager creates nothing, the safe calls below do nothing. When called from
     * onDidSetupPlayer with an existing manager, it pushes the stored video info and rebinds the
     * player.
     */
    private fun startNotification() {
        if (shouldSkipNotification()) {
            return
        }
        core.activePlayback?.also {
            val player = it.exoPlayerOrNull()
            if (player != null) {
                ensureNotificationManager()
                mediaDescriptionAdapter?.setVideoInfo(videoInfo)
                notificationManager?.setPlayer(player)
            }
        }
    }

    private fun bindPlaybackEvents() {
        core.activePlayback?.also { playback ->
            playbackListenerIds.forEach(::stopListening)
            playbackListenerIds.clear()
            playbackListenerIds.add(listenTo(playback, PlayerInternalEvent.DID_LOAD_RESOURCE.value, ::updateVideoInfo))
            playbackListenerIds.add(listenTo(playback, PlayerInternalEvent.DID_SETUP_PLAYER.value, ::onDidSetupPlayer))
            playbackListenerIds.add(listenTo(playback, PlayerInternalEvent.WILL_RELEASE_PLAYER.value, ::onWillReleasePlayer))
            playbackListenerIds.add(listenTo(playback, Event.WILL_SEEK.value, ::onWillChangePlayBackPosition))
            playbackListenerIds.add(listenTo(playback, Event.DID_PAUSE.value, ::onDidPausePlayback))
            // The lambda captures this playback, so canPlay is read from the bound playback rather
            // than the current one.
            playbackListenerIds.add(listenTo(playback, Event.DID_SEEK.value) { onDidSeekPlayback(playback) })
            playbackListenerIds.add(listenTo(playback, Event.DID_STOP.value, ::onDidStopPlayback))
            playbackListenerIds.add(listenTo(playback, PlayerEvent.DFP_DID_PAUSE_CONTENT.value, ::onDfpDidPauseContent))
            playbackListenerIds.add(listenTo(playback, PlayerEvent.DFP_DID_RESUME_CONTENT.value, ::onDfpDidResumeContent))

            // Play resumes clear any pending dismiss and create the notification if it is absent.
            playbackListenerIds.add(listenTo(playback, Event.WILL_PLAY.value, ::onWillPlayPlayback))
            playbackListenerIds.add(listenTo(playback, Event.PLAYING.value, ::onDidPlayContent))
        }
    }

    private fun onDfpDidResumeContent(params: Bundle?) {
        notificationManager?.invalidate()
    }

    private fun onDfpDidPauseContent(params: Bundle?) {
        notificationManager?.invalidate()
    }

    private fun onWillPlayPlayback(params: Bundle?) {
        cancelDismissAlarm()
        startIfNeeded()
    }

    private fun onDidPlayContent(params: Bundle?) {
        invalidateDelayed()
    }

    private fun onWillChangePlayBackPosition(params: Bundle?) {
        cancelDismissAlarm()
    }

    private fun onDidPausePlayback(params: Bundle?) {
        maybeScheduleDismissAlarm()
    }

    /**
     * A seek arms the dismiss alarm only when the playback can play.
     */
    private fun onDidSeekPlayback(playback: Playback) {
        if (playback.canPlay) {
            maybeScheduleDismissAlarm()
        }
    }

    private fun onDidStopPlayback(params: Bundle?) {
        maybeScheduleDismissAlarm()
    }

    /**
     * Either option alone suppresses the notification.
     */
    private fun shouldSkipNotification() =
            core.options.isDisableBackgroundPlayback() || core.options.isChromeless()

    /**
     * notificationManager is read when the runnable runs, so a release inside the delay turns the
     * refresh into a no-op.
     */
    private fun invalidateDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            notificationManager?.invalidate()
        }, COLLAPSE_DELAY_AFTER_PAUSE)
    }

    private fun onWillReleasePlayer(params: Bundle?) {
        notificationManager?.invalidate()
    }

    private fun onDidSetupPlayer(params: Bundle?) {
        startNotification()
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time, so cancel
     * and re-arm act on one alarm.
     */
    private fun registerAutoDismissAlarm() {
        dismissIntent = PendingIntent.getBroadcast(applicationContext,
                0,
                Intent(AUTO_DISMISS_INTENT_ACTION),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Skipped in the background or before a token arrives. A later WILL_PLAY, option update or
     * player setup retries.
     */
    private fun ensureNotificationManager() {
        if (notificationManager == null && !inBackground) {
            mediaSessionToken?.let { token ->
                NotificationUtil.createNotificationChannel(
                        applicationContext,
                        NOTIFICATION_CHANNEL_ID,
                        R.string.notification_channel_name,
                        R.string.notification_channel_description,
                        NotificationUtil.IMPORTANCE_LOW
                )
                val descriptionAdapter = NotificationDescriptionAdapter(core)
                notificationManager = playerNotificationManagerFactory.createNotificationManager(
                        core,
                        NOTIFICATION_CHANNEL_ID,
                        this,
                        descriptionAdapter,
                        token
                )
                // The adapter is kept so startNotification can pass it videoInfo.
                mediaDescriptionAdapter = descriptionAdapter
            }
        }
    }

    /**
     * Can be called repeatedly. It detaches the player before dropping the manager and cancels any
     * armed alarm.
     */
    private fun releaseNotification() {
        notificationManager?.setPlayer(null)
        notificationManager = null
        mediaDescriptionAdapter = null
        cancelDismissAlarm()
    }

    private fun cancelDismissAlarm() {
        dismissIntent?.let { alarmManager.cancel(it) }
        // Clearing the field lets maybeScheduleDismissAlarm arm again.
        dismissIntent = null
    }

    private fun scheduleDismissAlarm() {
        registerAutoDismissAlarm()
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, timeProvider.endOffset + AUTO_DISMISS_ALARM_OFFSET, dismissIntent)
    }

    /**
     * Arms only when no alarm is pending and the app is in the background, so repeated pauses or
     * stops do not push the deadline later.
     */
    private fun maybeScheduleDismissAlarm() {
        if (dismissIntent == null && inBackground) {
            registerAutoDismissAlarm()
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, timeProvider.endOffset + AUTO_DISMISS_ALARM_OFFSET, dismissIntent)
        }
    }

    /**
     * Acts only in the background, preferring pause and falling back to stop when pausing is not
     * possible.
     */
    private fun pauseOrStopPlayback() {
        core.activePlayback?.also { playback ->
            if (inBackground) {
                if (playback.canPause) {
                    playback.pause()
                } else {
                    playback.stop()
                }
            }
        }
    }

    /**
     * A missing value keeps the previous videoInfo, which the next startNotification passes to the
     * adapter.
     */
    private fun updateVideoInfo(param: Bundle?) {
        param?.also {
            it.getParcelable<VideoInfo2>("videoInfo")?.let { videoInfo ->
                this.videoInfo = videoInfo
            }
        }
    }
}
