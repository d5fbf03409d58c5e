/*
 * Renders a post's media thumbnail inside a card, with an optional trademark image, a play icon
 * and a label for video duration or count. initViews binds the child views once and puts the
 * widget into the IMAGE state. Callers then choose a MediaType with setType and fill the label
 * with setVideoDuration or setVideoQuantity. Both methods write the same TextView, so the last
 * call wins.
 */
package com.dortavik.feedcore.presentation.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.selvoro.architecture.extension.clearLoadedImage
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.dortavik.feedcore.R
import com.dortavik.feedcore.domain.model.customcomponent.model.CustomImagePost
import kotlin.math.roundToInt

class MediaWidget : FrameLayout {
    private lateinit var trademarkImage: ImageView
    private lateinit var postImageForeground: View

    private lateinit var playIconContainer: ConstraintLayout
    private lateinit var playIconCenter: ImageView
    private lateinit var playIconLabel: TextView
    private lateinit var postCardView: CardView
    lateinit var postImage: ImageView

    /**
     * Declared above init so it is already inflated when initViews looks up its children.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.widget_post_media, null, false)

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        initViews()
        addView(view)
    }

    companion object {
        const val SECONDS_IN_MILI: Int = 1000
        const val MINUTE_IN_SECONDS: Int = 60
    }

    private fun initViews() {
        postImage = view.findViewById(R.id.post_image)
        trademarkImage = view.findViewById(R.id.post_media_trademark)
        postImageForeground = view.findViewById(R.id.post_image_foreground)
        playIconContainer = view.findViewById(R.id.post_play_video_icon_container)
        playIconCenter = view.findViewById(R.id.post_play_video_icon_center)
        playIconLabel = view.findViewById(R.id.post_media_icon_label)
        postCardView = view.findViewById(R.id.post_cardview)

        // Every instance starts with the play icon and label hidden and a transparent foreground.
        setType(MediaType.IMAGE)
    }

    fun setPostImage(image: Drawable) = postImage.setImageDrawable(image)
    fun setPostImage(image: Int) {
        postImage.setImageDrawable(ContextCompat.getDrawable(context, image))
    }
    // Applies the component's corner radius and margins to the card
    fun setAroundCardView(component: CustomImagePost? = null) {

        // A null component leaves radius and margins untouched. The card's layout params must be
        // LinearLayout.LayoutParams or the cast throws, and margins are written into the existing
        // params object.
        component.let {
            if (it != null) {
                postCardView.radius = it.radius
                var layoutParams = postCardView.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(it.margin.left,it.margin.top,it.margin.right,it.margin.bottom)

            }
        }
    }
    /**
     * Parameters come as top, bottom, right, left, while setMargins takes left, top, right,
     * bottom, so named arguments help. Any side not passed becomes 0.
     */
    fun setMarginCardView(top: Int = 0, bottom: Int = 0, right: Int = 0, left: Int = 0){
        var layoutParams = postCardView.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(left,top,right,bottom)
    }

    fun setTrademarkImage(url: String){
        // Clearing first hides and unloads the previous trademark, so an empty url leaves the
        // image gone rather than stale.
        clearTrademarkImage()
        if (url.isNotEmpty() && context != null) {
            trademarkImage.visible()
            context?.apply { trademarkImage.loadImage(this,url)  }

        }
    }
    fun clearTrademarkImage () {
        trademarkImage.gone()
        trademarkImage.clearLoadedImage(context)
    }

    fun setType(type: MediaType) {
        when (type) {
            MediaType.IMAGE -> {
                playIconContainer.gone()
                playIconLabel.gone()
                postImageForeground.background = ContextCompat.getDrawable(
                    context, android.R.color.transparent )
            }
            // VIDEO and PLAYLIST get identical setup; only the label text set afterwards differs.
            MediaType.VIDEO -> {
                playIconContainer.visible()
                playIconLabel.visible()
                postImageForeground.background = ContextCompat.getDrawable(
                    context, R.drawable.gradient_image )
            }
            MediaType.PLAYLIST -> {
                playIconContainer.visible()
                playIconLabel.visible()
                postImageForeground.background = ContextCompat.getDrawable(
                    context, R.drawable.gradient_image )
            }
        }
    }

    fun setVideoQuantity(qtd: String?) {
        // Null sets empty text.
        playIconLabel.setText(qtd ?: "")
    }

    /**
     * Duration is in milliseconds. Under a minute it shows truncated seconds, e.g. 59999 -> 59.999
     * s -> 59. Otherwise it shows rounded minutes, e.g. 150000 -> 150 s -> 2.5 -> 3.
     */
    fun setVideoDuration(duration: Long) {
        val seconds = duration.toDouble() / SECONDS_IN_MILI
        if (seconds < MINUTE_IN_SECONDS) {
            playIconLabel.text = context.getString(R.string.post_video_duration_seconds, seconds.toInt())
        } else {
            playIconLabel.text = context.getString(R.string.post_video_duration_minutes, (seconds / MINUTE_IN_SECONDS).roundToInt())
        }
    }

    /**
     * Null keeps the current tint. A string that Color.parseColor rejects throws
     * IllegalArgumentException.
     */
    fun setPlayVideoIconColor(color: String?) {
        color?.let {
            val tintColor: Int = Color.parseColor(it)
            ImageViewCompat.setImageTintList(playIconCenter, ColorStateList.valueOf(tintColor))
        }
    }

    enum class MediaType {
        IMAGE,
        VIDEO,
        PLAYLIST
    }
}
