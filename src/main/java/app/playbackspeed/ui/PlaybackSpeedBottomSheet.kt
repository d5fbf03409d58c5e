/*
 * Shows a bottom-sheet dialog that lists five playback speeds, styled for a light or dark theme
 * and given a colour string, both read from the fragment arguments. onCreate captures the context,
 * styles the views, makes the close button dismiss the sheet, and builds the adapter from the
 * speed list, colour, theme and optional selection listener. Each view is looked up lazily from
 * one root inflated on first use, so onCreateView only returns that prepared root. The order is
 * fixed: context must be set before any view property is read, because rootView inflates from it.
 */
package app.playbackspeed.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.playback.share.PlaybackSpeedSelectionListener
import app.playbackspeed.adapter.PlaybackSpeedAdapter
import app.state.PlaybackSpeed
import alrotor.util.AlroTorFonts
import alrotor.util.AlroTorThemeColors
import com.selvoro.audiopubplayer.R
import com.selvoro.audiopubplayer.model.AlroTorTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Colour and theme come from the arguments; a sheet the system recreates has no listener.
 */
class PlaybackSpeedBottomSheet(
    private val speedChangeListener: PlaybackSpeedSelectionListener? = null
) : BottomSheetDialogFragment() {

    /**
     * Hides the fragment's own context getter and is set at the start of onCreate. Reading it
     * earlier, including through any lazy view property, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Null when the argument is absent. It reaches the adapter as an empty string through orEmpty.
     */
    private val productColor: String? by lazy { requireArguments().getString(PRODUCT_COLOR) }

    /**
     * requireArguments throws if no bundle was set, and the cast throws if THEME is missing or
     * holds another type. This is why the sheet needs its arguments before onCreate runs.
     */
    private val alroTorTheme: AlroTorTheme by lazy { requireArguments().getSerializable(THEME) as AlroTorTheme }

    /**
     * Inflated once from the sheet's context with no parent. This lets onCreate style views
     * before onCreateView returns this same instance.
     */
    private val rootView by lazy {
        // The first read of any view property below runs this inflation, so context must already
        // be assigned.
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.playback_speed_bottom_sheet_layout,
            null
        )
    }

    /**
     * Each view lookup runs once, on first read, against the shared rootView.
     */
    private val closeButton: ConstraintLayout by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.btn_close_bottom_sheet_playback_speed)
    }

    private val closeText: TextView by lazy {
        rootView.findViewById<TextView>(R.id.txt_close_bottom_sheet_playback_speed)
    }

    private val speedRecycler: RecyclerView by lazy {
        rootView.findViewById<RecyclerView>(R.id.recycler_view_playback_speeds)
    }

    private val speedLayout: ConstraintLayout by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.playback_speed_layout)
    }

    private val closeImage: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.image_close_bottom_sheet_playback_speed)
    }

    private val separatorLine: View by lazy {
        rootView.findViewById<View>(R.id.view_separator_line)
    }

    /**
     * Given to the adapter in this order, from 0.5x up to 2x.
     */
    private val availableSpeeds: ArrayList<PlaybackSpeed> = arrayListOf(
        PlaybackSpeed.HALF,
        PlaybackSpeed.NORMAL,
        PlaybackSpeed.ONE_POINT_TWO,
        PlaybackSpeed.ONE_POINT_FIVE,
        PlaybackSpeed.TWO
    )

    /**
     * Assigned in onCreate and used only there.
     */
    private lateinit var playbackSpeedAdapter: PlaybackSpeedAdapter

    private fun bindCloseButton() {
        closeButton.setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ignores the given inflater and container and returns the instance that onCreate already
        // styled.
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every view access below, since each of them inflates rootView on first
        // read.
        context = requireContext()
        closeText.typeface = AlroTorFonts.getOpenSansRegularTypeface(context)
        // Only AlroTorTheme.LIGHT picks the light colours; every other theme value takes the dark
        // branch. The separator and close icon below follow the same rule.
        speedLayout.setBackgroundColor(
            ContextCompat.getColor(
                context, if (alroTorTheme == AlroTorTheme.LIGHT) {
                    R.color.background_playback_speed_theme_light
                } else {
                    R.color.background_playback_speed_theme_dark
                }
            )
        )
        separatorLine.setBackgroundColor(
            ContextCompat.getColor(
                context, if (alroTorTheme == AlroTorTheme.LIGHT) {
                    R.color.line_button_playback_speed_theme_light
                } else {
                    R.color.line_button_playback_speed_theme_dark
                }
            )
        )
        closeImage.setImageResource(if (alroTorTheme == AlroTorTheme.LIGHT) R.drawable.close_theme_light else R.drawable.close_theme_dark)
        closeText.setTextColor(
            AlroTorThemeColors.getBottomSheetTextColor(
                context,
                alroTorTheme
            )
        )
        // Clicking the close area calls dismiss(), which is the only dismissal this class wires
        // up.
        bindCloseButton()
        // A null listener is passed through unchanged, so a recreated sheet builds a working list
        // whose selections reach no listener.
        playbackSpeedAdapter = PlaybackSpeedAdapter(
            playbackSpeeds = availableSpeeds,
            productColor = productColor.orEmpty(),
            alroTorTheme = alroTorTheme,
            playerContext = context,
            selectionListener = speedChangeListener
        )
        speedRecycler.apply {
            // Declares that item changes don't resize the RecyclerView itself.
            setHasFixedSize(true)
            // Qualified so the sheet's context is used, not the RecyclerView context
            // that the apply receiver would supply.
            layoutManager = LinearLayoutManager(this@PlaybackSpeedBottomSheet.context)
            adapter = playbackSpeedAdapter
        }
    }

    /**
     * These keys are shared with PlaybackSpeedSheetFactory, which writes the bundle the sheet
     * reads.
     */
    companion object {
        const val PRODUCT_COLOR = "PRODUCT_COLOR"
        const val THEME = "THEME"
    }
}
