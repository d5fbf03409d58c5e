/*
 * Manages a cast button inside a caller-supplied container. It reuses a button already carrying
 * the tag or inflates a new one, holds it weakly, and keeps its image, visibility and tint in line
 * with the stored style and the playback's device. Because it registers as an Sdk session listener
 * on construction, session start, failure and end each refresh the image on the UI thread. Clicks
 * are forwarded to the registered CastButtonListeners that can still be reached. applyStyle can
 * only reach a button after configureButton has stored one; before that it just saves the style.
 */
package tv.com.selvoro.globocastsdk.view.router

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.GlobocastStyleConfig
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.DevicePlayback
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.core.deviceService.Device

internal class CastButtonViewRouter(private val playback: DevicePlayback) : BaseViewRouter(), Sdk.SessionListener {

    /**
     * Held weakly so the router does not keep the view alive, which is why every use must cope
     * with get() returning null.
     */
    private var castButton: WeakReference<ImageButton>? = null
    /**
     * Null means the default drawable, color and visibility are used.
     */
    private var style: GlobocastStyleConfig? = null
    private val castButtonListener = ListenerList<CastButtonListener>()

    init {
        // Session callbacks can arrive before any button exists, so each handler passes a possibly
        // null button.
        Sdk.addListener(this)
    }

    fun addListener(buttonListener: CastButtonListener) {
        castButtonListener.addListener(buttonListener)
    }

    fun configureButton(
        activity: FragmentActivity?,
        container: ViewGroup?
    ) {
        // Stores the activity in the base router first, so applyStyle below can use it to tint the
        // button.
        configure(activity)
        // Without a container no button is built, though the activity is still stored.
        container ?: return
        val castButton = run {
            // Reusing a tagged button keeps repeated calls on the same container from adding
            // duplicates.
            val castView = container.findViewWithTag<ImageButton>(3552)
            castView ?: makeCastButton(activity, container)
        }
        // Null when there is no activity to inflate with, or the inflated root is not an
        // ImageButton.
        castButton ?: return

        this.castButton = WeakReference(castButton)
        // Attach cast button's click event.
        if (castButton.parent == null) {
            // Only a freshly inflated button has no parent; a reused one already has its tag and
            // click handler.
            castButton.tag = 3552
            // Passes the field rather than the local, so a click after the view is collected is
            // ignored.
            castButton.setOnClickListener { onClickCastButton(this.castButton) }
            container.addView(castButton)
        }

        applyStyle(style)
    }

    fun applyStyle(style: GlobocastStyleConfig?) {
        // Stored before the null checks, so a later configureButton still applies it.
        this.style = style
        val castButton = castButton ?: return
        val button = castButton.get() ?: return
        updateCastButtonImage(button)
        updateCastButtonVisibility(button)
        // With no activity held, the color step is skipped and the previous filter stays.
        activity?.get()?.let { updateCastButtonColor(it, button) }
    }

    private fun updateCastButtonImage(
        button: ImageButton?
    ) {
        // Idle icon when the playback has no device and casting icon otherwise; a style image
        // overrides both.
        var resource = if (playback.device == null) {
            R.drawable.ic_icon_chromecast_idle
        } else {
            R.drawable.ic_icon_chromecast_casting
        }
        style?.image?.let { resource = it }
        button?.setImageResource(resource)
    }

    private fun updateCastButtonColor(
        activity: FragmentActivity,
        button: ImageButton?
    ) {
        var color = ContextCompat.getColor(activity, R.color.cast_button_collor)
        style?.color?.let { color = it }
        // SRC_ATOP tints only the icon's non-transparent pixels with the chosen color.
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        button?.colorFilter = filter
    }

    private fun updateCastButtonVisibility(
        button: ImageButton?
    ) {
        // For example, a style visibility of View.GONE hides the button, while a null style leaves
        // it visible.
        val visibility = style?.visibility ?: View.VISIBLE
        button?.visibility = visibility
    }

    private fun makeCastButton(activity: FragmentActivity?, toolbar: ViewGroup): ImageButton? {
        return activity?.let {
            // With attachToRoot false the view gets the container's layout params but is added
            // later by configureButton.
            val view = LayoutInflater.from(it).inflate(R.layout.button_globocast, toolbar, false)
            return view as? ImageButton
        }
    }

    private fun onClickCastButton(buttonRef: WeakReference<ImageButton>?) {
        buttonRef?.get() ?: return
        castButtonListener.list.forEach {
            it.get()?.onCastButtonClicked()
        }
    }

    /**
     * Session changes refresh only the image; visibility and color stay as last applied.
     */
    override fun onCastSessionStarted(device: Device) {
        this.runOnUi {
            updateCastButtonImage(castButton?.get())
        }
    }

    override fun onCastSessionFailedToStart(error: GlobocastError) {
        this.runOnUi {
            updateCastButtonImage(castButton?.get())
        }
    }

    override fun onCastSessionEnded(info: PlaybackInfo?) {
        this.runOnUi {
            updateCastButtonImage(castButton?.get())
        }
    }

    interface CastButtonListener {
        fun onCastButtonClicked()
    }
}
