/*
 * Drives one PlayerRule player through video 1001 and reads what it leaves outside the screen
 * through Robolectric shadows: the NotificationManager's posted notifications, the application's
 * started services and the activity's picture-in-picture state. Each step waits with
 * MediaTestSupport.waitFor, which idles the main looper until its condition holds or 60 s of real
 * time pass. The notification tests capture the service's start intent and build the service from
 * it themselves. The picture-in-picture test plays the system's part by calling
 * onPictureInPictureModeChanged on the activity.
 */
package com.selvoro.video.player

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import com.selvoro.video.player.MediaTestSupport.waitFor
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.MediaSessionPlugin
import com.selvoro.video.player.plugin.core.notification.MediaNotificationService
import io.meltaria.player.base.Event
import io.meltaria.player.base.Options
import io.meltaria.player.extensions.isInPictureInPictureMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What a playing video keeps outside the screen: the media notification the player's plugins post
 * (through MediaNotificationService), naming the video, and the media session; the
 * notification's buttons act on the playback; picture-in-picture, which the player's option can
 * turn off, with its buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BackgroundPlaybackTest {
    @get:Rule
    val screen = MediaTestSupport.PlayerRule()
    /**
     * A getter, so each read reaches the player the rule set up for the current test.
     */
    private val player get() = screen.player

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The most recently posted notification, or null while none is posted.
     */
    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()

    /**
     * A notification without actions gives an empty list instead of null.
     */
    private fun Notification.actionTitles() = actions.orEmpty().map { it.title.toString() }

    @Test
    fun mediaNotificationNamesTheVideoAndItsPauseReachesThePlayback() {
        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value))
        assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PLAYING })

        // On failure the message prints the extras the notification had.
        assertTrue("${notification()?.extras}", waitFor { notification()?.extras?.getString(Notification.EXTRA_TITLE) == "Capítulo 12" })
        val posted = notification()!!
        assertTrue(posted.actionTitles().toString(), app.getString(R.string.pause) in posted.actionTitles())
        // The notification keeps the app in the foreground through the player's service.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == MediaNotificationService::class.java.name }
        // The service is built from the captured intent and gets onCreate and then onStartCommand
        // with flags 0 and start id 1, as the system would deliver them.
        val service = Robolectric.buildService(MediaNotificationService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("Capítulo 12", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        // The media session follows the playback (its title and queue go to the system's side of the session).
        val controller = player.core!!.plugins.filterIsInstance<MediaSessionPlugin>().single().mediaSession.controller
        // With STEP, the looper's clock moves 50 ms each round, so work posted with a delay also
        // runs while waiting.
        assertTrue("${controller.playbackState}", waitFor(step = MediaTestSupport.STEP) { controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING })

        // Sends the Pause action's PendingIntent. The three waits that follow expect the player
        // paused, the session paused and the notification offering Play instead.
        posted.actions.first { it.title == app.getString(R.string.pause) }.actionIntent.send()
        assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PAUSED })
        assertTrue(waitFor(step = MediaTestSupport.STEP) { controller.playbackState?.state == PlaybackStateCompat.STATE_PAUSED })
        assertTrue(waitFor { app.getString(R.string.play) in notification()!!.actionTitles() })
    }

    @Test
    fun theServiceStoppedBeforeItsStartCommandStillGoesForegroundBeforeItStops() {
        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value))
        assertTrue(waitFor { notification()?.extras?.getString(Notification.EXTRA_TITLE) == "Capítulo 12" })
        // The generated sequence ends at the first null, so first throws if the notification
        // service was never started.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == MediaNotificationService::class.java.name }
        // The notification goes away (its plugin stops the service) before the system hands the service its start.
        MediaNotificationService.stop(app)
        // The service is started only after stop. It must still go foreground with the
        // notification (hence the null-safe reads) and then stop itself.
        val service = Robolectric.buildService(MediaNotificationService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("Capítulo 12", shadowOf(service).lastForegroundNotification?.extras?.getString(Notification.EXTRA_TITLE))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun pictureInPictureFollowsItsOptionAndItsButtonsActOnThePlayback() {
        // The option turns picture-in-picture off, so the first enterPictureInPictureMode must
        // leave the activity as it was.
        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value,
            hashMapOf(PlayerOption.DISABLE_PICTURE_IN_PICTURE_MODE.value to true)))
        assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PLAYING })
        val activity = player.requireActivity()
        player.enterPictureInPictureMode()
        assertFalse(activity.isInPictureInPictureMode)

        // Clearing the property at runtime lets the next call enter.
        player.disablePictureInPictureMode = false
        player.enterPictureInPictureMode()
        assertTrue(activity.isInPictureInPictureMode)
        val events = mutableListOf<String>()
        // The listeners are added after the mode was entered, so events holds only what the system
        // callbacks below bring.
        player.on(Event.DID_ENTER_PIP.value) { events += "enter" }
        player.on(Event.DID_EXIT_PIP.value) { events += "exit" }
        // The system tells the screen it now floats.
        activity.onPictureInPictureModeChanged(true, Configuration())
        // The core's options now record the floating state.
        assertTrue(player.core!!.options.isInPictureInPictureMode())

        // The broadcast the picture-in-picture pause button sends; the playback must pause.
        activity.sendBroadcast(Intent("com.selvoro.video.player.pip.pause"))
        assertTrue(waitFor { player.state == io.meltaria.player.Player.State.PAUSED })
        activity.onPictureInPictureModeChanged(false, Configuration())
        assertFalse(player.core!!.options.isInPictureInPictureMode())
        // Exactly one enter and one exit, in that order.
        assertEquals(listOf("enter", "exit"), events)
    }
}
