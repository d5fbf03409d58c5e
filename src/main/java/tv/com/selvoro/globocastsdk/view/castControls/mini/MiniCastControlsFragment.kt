/*
 * Hosts the compact cast bar: it inflates the mini layout, exposes its widgets to a
 * MiniCastControlsPresenter and wires clicks to a CastControlsController built from that
 * presenter. Both are created in onViewCreated, data is loaded on each resume, the fragment
 * removes itself when stopped, and both are released in onDestroy. Widgets are looked up by id on
 * every access rather than cached.
 */
package tv.com.selvoro.globocastsdk.view.castControls.mini

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import tv.com.selvoro.globocastsdk.R
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsController
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsFactory
import tv.com.selvoro.globocastsdk.view.castControls.CastControlsPresenter
import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

/**
 * A Fragment with the view of icons related to the Cast Controls.
 *
 * @see CastControlsPresenter
 * @see CastControlsController
 */
internal class MiniCastControlsFragment : Fragment(), CastControlsPresenter.View {
    // region --- Private Attributes
    /**
     * Whether or not the resume lifecycle method has been called.
     */
    private var resumed: Boolean = false
    /**
     * Responsible for the view's flow control.
     */
    private var presenter: CastControlsPresenter? = null
    /**
     * Responsible for the model's flow control.
     */
    private var controller: CastControlsController? = null
    // endregion

    // region --- Fragment Overridden Methods
    override fun onDestroy() {
        // Releases presenter and controller before the base teardown; both are still null if the
        // view was never created.
        this.presenter?.onDestroy()
        this.controller?.onDestroy()
        Logger.default.print(this.javaClass.simpleName, "onDestroyed")
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.fragment_mini_cast_controls, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val glide = Glide.with(this)
        // The presenter must exist before the controller, because the factory builds the
        // controller around it; the !! below cannot fail since it was just assigned.
        this.presenter = MiniCastControlsPresenter(this, glide)

        this.controller = CastControlsFactory.makeCastControlsController(this.presenter!!)
        this.playbackButton?.setOnClickListener {
            this.onClickPlayPauseButton()
        }
        // The expand button has no property of its own, so it is found directly; requireView is
        // fine here because onViewCreated runs with the view in place.
        this.requireView().findViewById<android.view.View>(R.id.expand_cast_controls_button)
            ?.setOnClickListener {
                this.onClickExpandCastControlsButton()
            }
    }

    override fun onResume() {
        super.onResume()
        this.loadDataToDisplay()
        // Set after loading, so the expand button only reacts once the fragment has resumed.
        this.resumed = true
    }

    override fun onStop() {
        super.onStop()
        // Stopping removes the fragment from its activity rather than leaving it in place.
        this.finish()
    }
    // endregion

    // region --- CastControlsPresenter.View Overridden Methods
    override val liveIndicatorView: android.view.View?
        get() = this.requireView().findViewById<TextView>(R.id.media_live_indicator_textview)

    /**
     * These getters call requireView, which throws if accessed while the fragment has no view.
     */
    override val playbackButtonProgressBar: ProgressBar?
        get() = this.requireView().findViewById(R.id.playpause_progress_bar)

    /**
     * The mini layout has no device name or description view, so these report null.
     */
    override val deviceNameTextView: TextView?
        get() = null

    override val mediaNameTextView: TextView?
        get() = this.requireView().findViewById(R.id.media_name_textview)

    override val mediaDescriptionTextView: TextView?
        get() = null

    override val mediaImageView: ImageView?
        get() = this.requireView().findViewById(R.id.media_imageview)

    override val playbackButton: ImageButton?
        get() = this.requireView().findViewById(R.id.playpause_button)

    override val playbackTimeSeekBar: SeekBar?
        get() = this.requireView().findViewById(R.id.media_playback_time_seekbar)

    override val playbackTimeTextView: TextView?
        get() = this.requireView().findViewById(R.id.media_playback_time_textview)

    override fun finish() {
        this.activity?.let { activity ->
            if (this.isAdded) {
                // commitAllowingStateLoss lets the removal go through even after the activity's
                // state was saved, as can happen from onStop; isAdded skips a fragment that is no
                // longer attached.
                activity.supportFragmentManager.beginTransaction().remove(this)
                    .commitAllowingStateLoss()
            }
        }
    }
    // endregion

    // region --- Private Methods
    private fun loadDataToDisplay() = this.controller?.loadDataToDisplay()

    private fun onClickPlayPauseButton() = this.controller?.togglePlayingState()

    private fun onClickExpandCastControlsButton() {
        // Clearing the flag makes repeated taps open the expanded controls only once until the
        // next onResume sets it again.
        if (this.resumed) {
            this.resumed = false
            GlobocastViewRouter.shared.showExpandedCastControls()
        }
    }
    // endregion
}
