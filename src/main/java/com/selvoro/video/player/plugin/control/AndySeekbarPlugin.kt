/*
 * Extends the base seekbar to style the bar for live and DVR states, drive a thumbnail preview
 * while dragging, and expose the bar to accessibility services. bindEventListeners subscribes to
 * playback and container events and stores every subscription id in playbackListenerIds, so
 * rebinding and destroy can stop them all. render installs a layout listener that pins the
 * position to 100% once DVR is available but not in use, and then removes itself. Accessibility
 * seeks set a flag that the next PLAYING or DID_PAUSE event consumes to announce the playback
 * time.
 */
package com.selvoro.video.player.plugin.control

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.selvoro.video.player.R
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.InternalOption
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.AccessibilityAnnouncer
import com.selvoro.video.player.internal.QuickSeekHelper
import com.selvoro.video.player.internal.SeekBarAccessibilityDelegate
import com.selvoro.video.player.internal.ThumbnailState
import com.selvoro.video.player.internal.VideoInfo2
import com.selvoro.video.player.internal.isAccessibilityEnabled
import com.selvoro.video.player.plugin.control.thumbseek.ThumbseekView

import io.meltaria.player.base.Event
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.DefaultVisibilityHandler
import io.meltaria.player.plugin.control.SeekbarPlugin
import io.meltaria.player.utils.getCompleteTimeDescription

internal open class AndySeekbarPlugin(
    core: Core,
    private val manager: QuickSeekHelper = QuickSeekHelper(),
    private val viewAccessibilityCompat: AccessibilityAnnouncer = AccessibilityAnnouncer()
) : SeekbarPlugin(core) {

    companion object {
        /**
         * Registers under the base seekbar's name; the constructor reference leaves the seek
         * helper and announcer at their defaults.
         */
        val entry = PluginEntry.Core(SeekbarPlugin.name, ::AndySeekbarPlugin)
    }

    /**
     * Kept so onViewRendered and destroy can detach the previous listener before replacing or
     * dropping it.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set once the thumbnail width has been derived from the video size, so later READY or media
     * type events skip the work; an online load resets it.
     */
    private var isThumbImageWidthInitialized = false
    /**
     * Raised by accessibility scroll actions and cleared by talkAnnouncement, so one announcement
     * follows a seek.
     */
    private var isSeekAccessibilityCalled = false

    override val view by lazy {
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.andy_seekbar_plugin, ConstraintLayout(applicationContext), false) as ViewGroup
    }

    override val visibilityHandler by lazy { DefaultVisibilityHandler(this, 4) }

    override val backgroundView: View by lazy {
        view.findViewById<View>(R.id.background_view)
    }

    override val bufferedBar: View by lazy {
        view.findViewById<View>(R.id.buffered_bar)
    }

    override val positionBar: View by lazy {
        view.findViewById<View>(R.id.position_bar)
    }

    override val scrubberView: View by lazy {
        view.findViewById<View>(R.id.scrubber)
    }

    open val thumbseekView: ThumbseekView by lazy {
        view.findViewById<ThumbseekView>(R.id.thumb_seek_view)
    }

    open val scrubberLiveView: View by lazy {
        view.findViewById<View>(R.id.scrubber_live)
    }

    private val seekbarBarsContainer: ViewGroup by lazy {
        view.findViewById<ViewGroup>(R.id.seekbar_bars_container)
    }

    private val containerBufferBar by lazy {
        view.findViewById<ViewGroup>(R.id.container_buffer_bar)
    }

    private val containerPositionBar by lazy {
        view.findViewById<ViewGroup>(R.id.container_position_bar)
    }

    private val roleDescription by lazy {
        view.context.getString(R.string.seekbar_role_description)
    }

    /**
     * Holds the ids of both playback and container subscriptions; stopPlaybackListenersIds empties
     * it after stopping each.
     */
    internal val playbackListenerIds = mutableListOf<String>()

    /**
     * Selected while a drag is in progress and cleared when it stops.
     */
    private fun changeSeekbarSelection(isSelected: Boolean) {
        this.seekbarBarsContainer.isSelected = isSelected
    }

    /**
     * With DVR available but not in use, the bar gets the live drawables and the live scrubber is
     * hidden. Otherwise it gets position drawables and the live scrubber shows only for LIVE
     * media. For example, a live stream without DVR falls to the else branch, and isLive makes the
     * live view VISIBLE.
     */
    private fun changeSeekbarStyle() {
        val liveBackgroundVisibility: Int
        if (!isDvrInUse() && isDvrAvailable()) {
            setSeekbarBackgroundColor(R.drawable.seekbar_live_background, R.drawable.scrubber_circle_dvr)
            liveBackgroundVisibility = View.GONE
        } else {
            setSeekbarBackgroundColor(R.drawable.seekbar_position_background, R.drawable.scrubber_circle)
            liveBackgroundVisibility = if (isLive()) View.VISIBLE else View.GONE
        }
        this.scrubberLiveView.visibility = liveBackgroundVisibility
    }

    /**
     * A missing playback counts as no DVR.
     */
    private fun isDvrAvailable() = core.activePlayback?.isDvrAvailable ?: false

    private fun isDvrInUse() = core.activePlayback?.isDvrInUse ?: false

    /**
     * With no playback the comparison is null against LIVE, so this yields false.
     */
    private fun isLive() = core.activePlayback?.mediaType == Playback.MediaType.LIVE

    private fun onDidChangeDvrAvailability() {
        changeSeekbarStyle()
        thumbseekView.setDvrAvailable(isDvrAvailable())
    }

    /**
     * Leaving DVR snaps the position to 100% before the bar is restyled.
     */
    private fun onDidChangeDvrStatus() {
        if (!isDvrInUse()) {
            updatePosition(100.0)
        }
        changeSeekbarStyle()
    }

    /**
     * Acts only for the offline mime type; a missing or non-string THUMB_URL leaves the thumbnail
     * data untouched.
     */
    private fun onVideoOfflineLoaded() {
        if (core.options.mimeType != PlayerMimeType.OFFLINE.value) {
            return
        }

        val thumbURL = core.options.options[InternalOption.THUMB_URL.value] as? String ?: return
        val thumbnailState = ThumbnailState.OfflineVodThumbnail(thumbURL)
        thumbseekView.setThumbData(thumbnailState)
    }

    private fun onVideoOnlineLoaded(bundle: Bundle?) {
        // A new video needs its thumbnail width recomputed and drops any pending announcement.
        isThumbImageWidthInitialized = false
        isSeekAccessibilityCalled = false

        bundle?.let {
            // The return exits the whole function when the bundle carries no VideoInfo2.
            val videoInfo = it.getParcelable<VideoInfo2>("videoInfo") ?: return

            val thumbnailState = if (videoInfo.isDvrEnabled()) {
                ThumbnailState.DvrThumbnail(videoInfo.getDvrThumbnailInfo())
            } else {
                ThumbnailState.OnlineVodThumbnail(videoInfo.getVodThumbnailInfo())
            }
            thumbseekView.setThumbData(thumbnailState)
        }
    }

    private fun onViewRendered(view: View) {
        // Detaching first stops listeners from piling up across repeated renders.
        removeGlobalLayoutListener(globalLayoutListener)

        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs on every layout until the DVR condition holds, then pins to 100% once and
                // unregisters itself.
                if (isDvrAvailable() && !isDvrInUse()) {
                    updatePosition(100.0)
                    removeGlobalLayoutListener(this)
                }
            }
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Despite the parameter name, both arguments are drawable resources applied as backgrounds.
     */
    private fun setSeekbarBackgroundColor(backgroundViewColor: Int, scrubberViewDrawable: Int) {
        positionBar.setBackgroundResource(backgroundViewColor)
        scrubberView.setBackgroundResource(scrubberViewDrawable)
    }

    private fun setUpThumbImageWidth() {
        val playback = core.activePlayback ?: return

        // Ads never set the width. A missing playback or unknown dimension returns without setting
        // the flag, so the next READY or media type change tries again.
        if (isThumbImageWidthInitialized || playback.mediaType == Playback.MediaType.AD) {
            return
        }

        val videoWidth = playback.videoWidth ?: return
        val videoHeight = playback.videoHeight ?: return

        thumbseekView.updateThumbWidth(videoWidth.toInt(), videoHeight.toInt())
        isThumbImageWidthInitialized = true
    }

    private fun stopPlaybackListenersIds() {
        playbackListenerIds.forEach { stopListening(it) }
        playbackListenerIds.clear()
    }

    private fun talkAnnouncement() {
        // Announces only after an accessibility seek; resetting the flag stops later play or pause
        // events from repeating it.
        if (isSeekAccessibilityCalled) {
            viewAccessibilityCompat.announcePlaybackTime(view, core)
            isSeekAccessibilityCalled = false
        }
    }

    /**
     * Touching seekbarBarsContainer here inflates the lazy view during construction. The content
     * description reads the active playback each time it is queried.
     */
    init {
        this.seekbarBarsContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        this.seekbarBarsContainer.accessibilityDelegate = object : SeekBarAccessibilityDelegate() {
            override fun getContentDescription() = core.activePlayback.getCompleteTimeDescription()
            override fun getRoleDescription() = roleDescription

            override fun scrollForward() {
                manager.seekForward(core, true)
                isSeekAccessibilityCalled = true
            }

            override fun scrollBackward() {
                manager.seekBackward(core, true)
                isSeekAccessibilityCalled = true
            }
        }
    }

    override fun bindEventListeners() {
        // Existing ids are stopped first so a rebind does not leave duplicate subscriptions.
        super.bindEventListeners()
        stopPlaybackListenersIds()

        core.activePlayback?.let { playback ->
            onDidChangeDvrAvailability()
            playbackListenerIds.add(
                listenTo(playback, InternalEvent.DID_LOAD_RESOURCE.value, ::onVideoOnlineLoaded)
            )
            playbackListenerIds.add(
                listenTo(playback, Event.READY.value) { setUpThumbImageWidth() }
            )
            playbackListenerIds.add(
                listenTo(playback, Event.PLAYING.value) { talkAnnouncement() }
            )
            playbackListenerIds.add(
                listenTo(playback, Event.DID_PAUSE.value) { talkAnnouncement() }
            )
            playbackListenerIds.add(
                listenTo(playback, Event.DID_CHANGE_DVR_AVAILABILITY.value) {
                    onDidChangeDvrAvailability()
                }
            )
            playbackListenerIds.add(
                listenTo(playback, Event.DID_CHANGE_DVR_STATUS.value) { onDidChangeDvrStatus() }
            )
            playbackListenerIds.add(
                listenTo(playback, Event.DID_CHANGE_MEDIA_TYPE.value) {
                    // A media type change reuses the DVR status handler and then retries the
                    // thumbnail width, which may have been skipped during an ad.
                    onDidChangeDvrStatus()
                    setUpThumbImageWidth()
                }
            )
        }

        // The container subscription shares the same id list, so it is stopped along with the
        // playback ones.
        core.activeContainer?.let { container ->
            playbackListenerIds.add(
                listenTo(container, Event.DID_LOAD_SOURCE.value) { onVideoOfflineLoaded() }
            )
        }
    }

    override fun destroy() {
        // The layout listener is detached and cleared before the base teardown; the playback
        // subscriptions are stopped afterwards.
        removeGlobalLayoutListener(globalLayoutListener)
        globalLayoutListener = null
        super.destroy()
        stopPlaybackListenersIds()
    }

    override fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        // With the accessibility option enabled the touch is consumed without scrubbing events or
        // base handling.
        if (core.options.isAccessibilityEnabled())
            return true

        // UP and CANCEL both end scrubbing so an interrupted gesture still finishes; other actions
        // such as MOVE go straight to the base handler.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                core.trigger(InternalEvent.WILL_BEGIN_SCRUBBING.value)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                core.trigger(InternalEvent.DID_FINISH_SCRUBBING.value)
            }
        }
        return super.handleTouch(view, motionEvent)
    }

    override fun render() {
        super.render()

        // The layout listener is attached to the scrubber's view tree observer.
        onViewRendered(scrubberView)
        changeSeekbarStyle()
        // Enabling CHANGING lets both bar containers animate size changes, not just children being
        // added or removed.
        containerBufferBar.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        containerPositionBar.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * A DVR-capable stream shows the bar even when the base check declines.
     */
    override fun shouldPresentSeekbar(): Boolean = super.shouldPresentSeekbar() || isDvrAvailable()

    override fun stopDrag() {
        super.stopDrag()

        thumbseekView.visibility = View.GONE
        changeSeekbarSelection(false)
    }

    override fun updateDrag(position: Float) {
        // The preview is made visible and the bar selected before the base class updates the drag.
        thumbseekView.visibility = View.VISIBLE
        changeSeekbarSelection(true)
        super.updateDrag(position)
    }

    override fun updatePosition(percentage: Double) {
        super.updatePosition(percentage)

        // The preview follows the position only while dragging, placed using the recomputed
        // position bar width and the full background width.
        if (dragging) {
            thumbseekView.showPreview(
                percentage,
                core,
                recalculatePositionBarWidth(percentage),
                backgroundView.width
            )
        }
    }
}
