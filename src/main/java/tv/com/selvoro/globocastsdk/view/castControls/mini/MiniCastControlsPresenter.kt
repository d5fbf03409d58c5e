/*
 * Adapts the shared cast controls presenter to the mini fragment, holding the fragment and its
 * Context through weak references and running UI work via the fragment. State buttons are tinted
 * with a color filter built from mini_cast_controls_button_color. Mute and language display calls
 * do nothing here.
 */
package tv.com.selvoro.globocastsdk.view.castControls.mini

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.extensions.runOnUiThread
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsPresenter
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState

/**
 * A [CastControlsPresenter] specific to the [MiniCastControlsFragment].
 * Mostly applies styling to the view and set behaviors to it.
 */
internal class MiniCastControlsPresenter(view: CastControlsPresenter.View, glide: RequestManager) :
    CastControlsPresenter(view, glide) {
    // region --- Private Attributes
    private val view: WeakReference<CastControlsPresenter.View> = WeakReference(view)
    /**
     * The Context is read once, at construction; MiniCastControlsFragment builds this presenter in
     * onViewCreated while attached, and a view that is not a Fragment leaves it empty.
     */
    private val context: WeakReference<Context> =
        WeakReference((view as? androidx.fragment.app.Fragment)?.context)
    // endregion

    // region --- CastControlsPresenter Overridden Methods
    override fun getView(): WeakReference<CastControlsPresenter.View> {
        return this.view
    }

    override fun getContext(): WeakReference<Context> {
        return this.context
    }

    override fun runOnUi(action: () -> Unit) {
        runOnUiThread(this.getView().get() as? androidx.fragment.app.Fragment, action)
    }

    override fun onDestroy() {
        // Drops the Context before the base teardown, so any later tint call finds none and skips
        // tinting.
        this.getContext().clear()
        super.onDestroy()
    }

    override fun displayState(
        state: PlaybackState,
        button: ImageButton?,
        progressBar: ProgressBar?,
        offImage: Int,
        onImage: Int
    ) {
        super.displayState(state, button, progressBar, offImage, onImage)
        // Tinting runs after the base call so it applies on top of the state the base shows;
        // SRC_ATOP colours the drawable's opaque pixels with the resource colour.
        this.getContext().get()?.let { context ->
            button?.colorFilter = this.buttonColorFilter(context)
        }
    }

    override fun displayMuteState(state: PlaybackState) {}

    override fun displayLanguageSettingsAvailability(languageSettingsAvailable: Boolean) {}
    // endregion

    // region --- Private Methods
    private fun buttonColorFilter(context: Context): ColorFilter {
        // A new filter is made on each call, reading the colour from resources through the given
        // Context.
        return PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.mini_cast_controls_button_color),
            PorterDuff.Mode.SRC_ATOP
        )
    }
    // endregion
}
