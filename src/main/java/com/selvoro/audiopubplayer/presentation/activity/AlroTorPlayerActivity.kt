/*
 * Hosts a full-screen audio player. It reads metadata and a theme from its launch Intent, colors
 * the screen, has the presenter build the player through the fragment manager, then pins the
 * player's view under the collapse button. Each lifecycle callback gets the presenter's
 * playerController and forwards the event to it; onStart binds a fresh background service
 * connection that onStop unbinds. A back press, including one from the collapse button, sets
 * isBackPressed so that onStop also releases the controller, while onDestroy releases it and
 * destroys its player whenever a controller exists.
 */
package com.selvoro.audiopubplayer.presentation.activity

import alrotor.player.core.playback.controller.PlayerServiceConnection
import alrotor.player.core.presenter.AlroTorActivityPresenter
import alrotor.player.core.presenter.AlroTorActivityPresenterImpl
import alrotor.player.core.presenter.IncludedViewHolder
import alrotor.player.core.service.BackgroundServiceConnectionImpl
import alrotor.player.core.util.ThemeUtils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager

import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.domain.AlroTorTheme
import com.selvoro.audiopubplayer.domain.model.PlayerMetaData

class AlroTorPlayerActivity : AppCompatActivity() {

    companion object {
        const val tag = "alroTorPlayer"

        const val PLAYER_META_DATA = "PLAYER_META_DATA"
        const val THEME = "AUDIO_PUB_THEME"

        /**
         * Both extras are required: getExtras asserts the metadata is non-null and casts the
         * theme, so an Intent built without them fails in onCreate. The enum travels as a
         * Serializable.
         */
        @JvmStatic
        fun newIntent(context: Context, playerMetaData: PlayerMetaData, theme: AlroTorTheme) =
            Intent(context, AlroTorPlayerActivity::class.java).apply {
                putExtra(PLAYER_META_DATA, playerMetaData)
                putExtra(THEME, theme)
            }
    }

    private val btnCollapsePlayer by lazy { findViewById<Button>(R.id.btn_collapse_player) }
    private val mainLayout by lazy { findViewById<ConstraintLayout>(R.id.main_layout) }

    private lateinit var context: Context
    private lateinit var alroTorTheme: AlroTorTheme
    private lateinit var playerMetaData: PlayerMetaData
    private lateinit var fragmentManager: FragmentManager
    /**
     * Set only by onBackPressed and never reset; onStop reads it to decide whether leaving the
     * screen should also release the player.
     */
    private var isBackPressed = false

    private var alroTorActivityPresenter: AlroTorActivityPresenter = AlroTorActivityPresenterImpl()

    private fun clearPreferences() {
        // Wipes every key in this preferences file on each onCreate, so nothing stored there
        // carries over into a new player screen; apply writes the change asynchronously.
        getSharedPreferences(getString(R.string.preferences_file_name), Context.MODE_PRIVATE).edit().clear().apply()
    }

    private fun setColorByTheme() {
        mainLayout.setBackgroundColor(ThemeUtils.colorForTheme(this, alroTorTheme))
        // Every theme other than LIGHT, which here means GLOBOPLAY, gets the dark collapse
        // drawable.
        btnCollapsePlayer.background = getDrawable(
            if (alroTorTheme == AlroTorTheme.LIGHT) {
                R.drawable.collapse_player_theme_light
            } else {
                R.drawable.collapse_player_theme_dark
            }
        )
        ThemeUtils.applyStyle(btnCollapsePlayer)
    }

    override fun onDestroy() {
        Log.d(tag, "onDestroy")

        // All lifecycle hooks cast to AlroTorActivityPresenterImpl, so assigning another
        // presenter type throws ClassCastException here.
        val playerController = (alroTorActivityPresenter as AlroTorActivityPresenterImpl).playerController

        // A null controller means there is nothing to free; otherwise the controller is released
        // first and its player is destroyed after it.
        playerController?.let {
            it.release()
            it.bitmovinPlayer.destroy()
        }

        super.onDestroy()
    }

    override fun onPause() {
        Log.d(tag, "onPause")

        val playerController =
            (alroTorActivityPresenter as AlroTorActivityPresenterImpl).playerController
        super.onPause()
        // Forwarded after super so the player follows the activity into the paused state.
        playerController?.bitmovinPlayer?.onPause()
    }

    override fun onResume() {
        Log.d(tag, "onResume")

        val playerController =
            (alroTorActivityPresenter as AlroTorActivityPresenterImpl).playerController
        super.onResume()
        playerController?.bitmovinPlayer?.onResume()
    }

    override fun onStart() {
        Log.d(tag, "onStart")

        val playerController =
            (alroTorActivityPresenter as AlroTorActivityPresenterImpl).playerController
        super.onStart()
        playerController?.run {
            bitmovinPlayer.onStart()
            // A new connection is created and bound on every start and replaces the previous one;
            // onStop unbinds the one stored here, so the two calls must stay paired.
            serviceConnection = PlayerServiceConnection(this)
            backgroundServiceConnection =
                BackgroundServiceConnectionImpl(context, serviceConnection)
            (backgroundServiceConnection as BackgroundServiceConnectionImpl).bind()
        }
    }

    override fun onStop() {
        Log.d(tag, "onStop")

        val presenter = alroTorActivityPresenter
        val isBackPressed = isBackPressed
        val playerController =
            (presenter as AlroTorActivityPresenterImpl).playerController

        playerController?.run {
            val connection = backgroundServiceConnection as BackgroundServiceConnectionImpl
            // Unbinds through the same context and ServiceConnection that onStart bound with.
            connection.context.unbindService(connection.serviceConnection)
            // A plain stop without a back press keeps the controller alive so playback can resume;
            // only a back press releases it here.
            if (isBackPressed) {
                release()
            }
        }

        super.onStop()
    }

    private fun bindCollapsePlayer() {
        btnCollapsePlayer.setOnClickListener {
            // Routes through onBackPressed so the collapse button also sets isBackPressed and
            // leads to the release in onStop.
            onBackPressed()
        }
    }

    /**
     * Called from onCreate, which is already on the UI thread, so the block runs at once rather
     * than being posted for later.
     */
    private fun createAndShowPlayer() = this.runOnUiThread {
        (alroTorActivityPresenter as AlroTorActivityPresenterImpl).showPlayer(
            context,
            fragmentManager,
            playerMetaData,
            alroTorTheme
        )
        val playerController =
            (alroTorActivityPresenter as AlroTorActivityPresenterImpl).playerController
        setIncludedViewConstraints(
            playerController?.let {
                (it.includedViewHolder as IncludedViewHolder).includedView?.provideView()
            }
        )
    }

    private fun getExtras() {
        val metaData : PlayerMetaData? = intent.getParcelableExtra(PLAYER_META_DATA)
        playerMetaData = metaData!!
        alroTorTheme = intent.getSerializableExtra(THEME) as AlroTorTheme
    }

    private fun setFragmentManager() {
        fragmentManager = supportFragmentManager
    }

    private fun setIncludedViewConstraints(view: View?) {
        val mainCL: ConstraintLayout = findViewById(R.id.main_layout)
        mainCL.addView(view)
        // Cloned after addView, so the copied constraints already include the new child before the
        // three connections are added and applied.
        val set = ConstraintSet()
        set.clone(mainCL)
        view?.let {
            // Stretches the view between the parent's left and right edges and puts its top at the
            // bottom of view_for_btn_collapse_margin_left.
            set.connect(it.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            set.connect(it.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            set.connect(it.id, ConstraintSet.TOP, findViewById<LinearLayout>(R.id.view_for_btn_collapse_margin_left).id, ConstraintSet.BOTTOM)
        }
        set.applyTo(mainCL)
    }

    override fun onBackPressed() {
        // Set before super, which finishes the activity, so the flag is already true when onStop
        // runs.
        isBackPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_player_layout)
        context = this
        setFragmentManager()
        // Must precede setColorByTheme, which reads alroTorTheme.
        getExtras()
        setColorByTheme()
        bindCollapsePlayer()
        clearPreferences()
        createAndShowPlayer()
    }
}
