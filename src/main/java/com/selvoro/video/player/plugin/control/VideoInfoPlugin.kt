/*
 * Shows a video's title, a secondary line and a content-rating icon in the top-left panel of the
 * media control, and builds a spoken description for the whole block. At construction it
 * subscribes to core events; each active-playback change drops the old playback listeners and
 * listens for DID_LOAD_RESOURCE on the new playback. A loaded-resource bundle can replace the
 * stored videoInfo, and configureVideoInfo then redraws the labels and icon from that state and
 * the active container's options. render and updateValue both redraw, and destroy stops the
 * playback listeners before the base teardown.
 */
package com.selvoro.video.player.plugin.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.ContentRatingIconMapper
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.VideoInfo
import com.selvoro.video.player.internal.ellipsize
import com.selvoro.video.player.internal.isAccessibilityEnabled
import com.selvoro.video.player.internal.resolveContentRating
import com.selvoro.video.player.internal.resolveSecondaryText
import com.selvoro.video.player.internal.resolveSelfRated
import com.selvoro.video.player.internal.resolveTitle
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.control.MediaControl
import java.util.Locale

open class VideoInfoPlugin(core: Core): MediaControl.Element(core, name) {
    /**
     * Last VideoInfo taken from a DID_LOAD_RESOURCE bundle; it stays null until one arrives and is
     * passed unchanged to the resolve helpers.
     */
    internal var videoInfo: VideoInfo? = null

    override val panel: Panel
        get() = Panel.TOP_LEFT

    /**
     * The throwaway ConstraintLayout only supplies layout params; attachToRoot is false, so the
     * inflated view is returned unattached.
     */
    override val view: ConstraintLayout by lazy {
        LayoutInflater.from(applicationContext).inflate(
            R.layout.video_info_plugin, ConstraintLayout(applicationContext), false
        ) as ConstraintLayout
    }

    /**
     * Holds the ids that listenTo returns for the current playback, so they can be stopped on the
     * next playback change or on destroy.
     */
    internal val playbackListenerIds = mutableListOf<String>()

    private val titleLabel: TextView by lazy { view.findViewById(R.id.title_label) }
    private val secondaryLabel: TextView by lazy { view.findViewById(R.id.secondary_label) }
    private val contentRatingIcon: ImageView by lazy { view.findViewById(R.id.content_rating_icon) }

    /**
     * bindCoreEvents is open and runs here, before any subclass initializer, so an override must
     * not rely on subclass fields.
     */
    init {
        bindCoreEvents()
    }

    private fun configureFocusable() {
        view.isFocusable = core.options.isAccessibilityEnabled()
    }

    private fun getContentRatingImageDescription(contentRatingDescription: String, selfRated: Boolean): String {
        // For example "14" becomes "14 anos", while "L" becomes "Livre".
        val ratingAgeDescription = if (contentRatingDescription == "L") "Livre" else "$contentRatingDescription anos"
        val description = if (selfRated) {
            applicationContext.getString(R.string.auto_parental_icon_description)
        } else {
            applicationContext.getString(R.string.parental_icon_description)
        }
        return "$description $ratingAgeDescription"
    }

    /**
     * A null icon leaves the visibility as it was; configureVideoInfo hides the icon itself only
     * when no rating resolves.
     */
    private fun setContentRatingImage(icon: Int?) {
        icon?.let {
            contentRatingIcon.setImageResource(it)
            contentRatingIcon.visibility = View.VISIBLE
        }
    }

    private fun stopPlaybackListeners() {
        playbackListenerIds.forEach(::stopListening)
        // Clearing keeps the list limited to ids that are still live.
        playbackListenerIds.clear()
    }

    open fun bindCoreEvents() {
        listenTo(core, InternalEvent.DID_CHANGE_ACTIVE_PLAYBACK.value) { setupPlaybackListeners() }
        listenTo(core, InternalEvent.DID_UPDATE_OPTIONS.value) { configureFocusable() }
    }

    open fun configureVideoInfo() {
        val options = core.activeContainer?.options
        titleLabel.text = resolveTitle(videoInfo, options)
        titleLabel.ellipsize()
        // A null videoInfo counts as not pending.
        val contentRatingPending = videoInfo?.isContentRatingPending() == true
        if (contentRatingPending) {
            // Rating not yet known: hide the icon and ask the user to check it
            contentRatingIcon.visibility = View.GONE
            val verifyContentRatingString = applicationContext.resources.getString(R.string.verify_content_rating)
            with(secondaryLabel) {
                text = verifyContentRatingString.uppercase(Locale.ROOT)
            }
            view.contentDescription = "${titleLabel.text}. $verifyContentRatingString."
        } else {
            secondaryLabel.text = resolveSecondaryText(videoInfo, options)
            secondaryLabel.ellipsize()
            val contentRatingDescription = resolveContentRating(videoInfo, options)
            // When no rating resolves, the fallback is an empty string, so the description ends in
            // a bare ". ".
            val contentRatingImageDescription = contentRatingDescription?.let {
                val selfRated = resolveSelfRated(videoInfo, options)
                setContentRatingImage(ContentRatingIconMapper.getRatingIcon(it, selfRated))
                getContentRatingImageDescription(it, selfRated)
            } ?: ""
            if (contentRatingDescription == null) {
                contentRatingIcon.visibility = View.GONE
            }
            // For example, title "Jogo", secondary "Ao vivo" and rating "14" give "Jogo. Ao vivo.
            // <icon text> 14 anos".
            view.contentDescription ="${titleLabel.text}. ${secondaryLabel.text}. ${contentRatingImageDescription}"
        }
    }

    override fun destroy() {
        stopPlaybackListeners()
        super.destroy()
    }

    override fun render() {
        super.render()
        configureVideoInfo()
    }

    open fun setupPlaybackListeners() {
        // Redraws with the current videoInfo before the listeners switch, so the view reflects the
        // new playback straight away.
        updateValue(null)
        // Stopping before adding keeps repeated playback changes from stacking listeners on old
        // playbacks.
        stopPlaybackListeners()
        PlayerLogger.logDebug(name, "bindEventListeners ${core.activePlayback?.name}")
        // With no active playback, no listener is registered until the next change.
        core.activePlayback?.let { playback ->
            playbackListenerIds.add(listenTo(playback, com.selvoro.video.player.base.InternalEvent.DID_LOAD_RESOURCE.value, ::updateValue))
        }
    }

    open fun updateValue(param: Bundle?) {
        // A null bundle or a missing "videoInfo" entry keeps the previous value and only triggers
        // a redraw.
        param?.getParcelable<VideoInfo>("videoInfo")?.let {
            videoInfo = it
        }
        configureVideoInfo()
        configureFocusable()
    }

    internal val layoutVideoInfo: ConstraintLayout
        get() = view

    companion object {
        final const val name = "videoInfoPlugin"
        /**
         * Registers a factory under the same name given to the base class, so each Core gets its
         * own instance.
         */
        final val entry = PluginEntry.Core(name) { core -> VideoInfoPlugin(core) }
    }
}
