/*
 * Renders a video block as a thumbnail with a caption and play controls, and reports taps to the
 * listener given to the constructor. createHolder passes that listener to each holder, whose click
 * overlay calls it with the id and consumption URL of the item that bind stored last. bind chooses
 * the thumbnail, switches between the playing and idle views according to isPlaying, and shows or
 * hides the caption. The tap reads holder.item when it happens, so the listener gets the item
 * currently bound rather than the one present when the holder was created.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selvoro.draftjssdk.datatypeslocal.block.BackstageVideo
import com.selvoro.draftjssdk.datatypeslocal.utils.returnsTextColorIfGoalMove
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

open class BackstageVideoBinder(
    private val imageLoader: ImageLoaderInterface,
    private val videoClickedListener: ((videoId: Long, urlForConsumption: String) -> Unit)
) : BaseDraftBlockBinder<BackstageVideo, BackstageVideoBinder.BackstageVideoViewHolder>() {

    override fun bind(item: BackstageVideo, holder: BackstageVideoViewHolder) {
        // A thumb from the metadata takes priority. Otherwise the URL is built from the id, with
        // the host digit set to id % 4 + 1: for id 10, 10 % 4 = 2, which gives s03.
        val thumbUrl = item.data.videoMetadata?.thumb
            ?: "https://s0${((item.data.id % 4) + 1)}.video.glbimg.com/x360/${item.data.id}.jpg"
        // Both sizes are passed as 0, unlike the photo binder, which passes the rendition's width
        // and height.
        imageLoader.loadImage(thumbUrl, holder.image, 0, 0, 0)

        // The two view sets exclude each other. While playing, the click overlay is gone, so taps
        // cannot start the video again. Each branch sets all four views, so a recycled holder
        // keeps no state from an earlier item.
        if (item.isPlaying) {
            holder.playingOverlay.visibility = View.VISIBLE
            holder.playingContent.visibility = View.VISIBLE
            holder.clickOverlay.visibility = View.GONE
            holder.playIcon.visibility = View.GONE
        } else {
            holder.playingOverlay.visibility = View.GONE
            holder.playingContent.visibility = View.GONE
            holder.clickOverlay.visibility = View.VISIBLE
            holder.playIcon.visibility = View.VISIBLE
        }

        // Only an empty caption is hidden, so a caption made only of spaces is still shown.
        if (item.data.caption.isEmpty()) {
            holder.caption.visibility = View.GONE
        } else {
            holder.caption.visibility = View.VISIBLE
            holder.caption.text = item.data.caption
            item.entityInfoMove?.let {
                val currentColor = Integer.toHexString(holder.caption.currentTextColor)
                val colorText = returnsTextColorIfGoalMove(it, currentColor)
                holder.caption.setTextColor(Color.parseColor(colorText))
            }
        }

        // Stored last. Until the first bind, item is null and a tap does nothing.
        holder.item = item
    }

    override fun createHolder(parent: ViewGroup): BackstageVideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_backstage_video, parent, false)
        return BackstageVideoViewHolder(view, videoClickedListener)
    }

    class BackstageVideoViewHolder(
        override val rootView: View,
        clickListener: ((Long, String) -> Unit)
    ) : GenericHolder {
        val image: ImageView = rootView.findViewById(R.id.backstage_video_image)
        val caption: TextView = rootView.findViewById(R.id.backstage_video_caption)
        val clickOverlay: View = rootView.findViewById(R.id.backstage_video_click_overlay)
        val playingOverlay: View = rootView.findViewById(R.id.backstage_video_playing_overlay)
        val playIcon: ImageView = rootView.findViewById(R.id.backstage_video_play_icon)
        val playingContent: ConstraintLayout = rootView.findViewById(R.id.backstage_video_playing_content)

        var item: BackstageVideo? = null

        init {
            rootView.findViewById<View>(R.id.backstage_video_click_overlay).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // A missing urlForConsumption, or missing metadata, is reported as an empty
                    // string; the tap is still passed on.
                    item?.data?.id?.let { videoId ->
                        clickListener(
                            videoId,
                            item?.data?.videoMetadata?.urlForConsumption ?: ""
                        )
                    }
                }
            })
        }
    }

}
