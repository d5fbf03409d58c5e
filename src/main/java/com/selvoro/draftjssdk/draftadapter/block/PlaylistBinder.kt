/*
 * Binds a playlist block, which shows a thumbnail, a video count caption and a tinted play icon. A
 * tap anywhere on the row forwards the playlist url to the listener.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selvoro.draftjssdk.datatypeslocal.block.Playlist
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

internal open class PlaylistBinder(
    private val imageLoader: ImageLoaderInterface,
    private val urlClickedListener: (String, isAPostContent: Boolean) -> Unit
) : BaseDraftBlockBinder<Playlist, PlaylistBinder.PlaylistViewHolder>() {
    override fun createHolder(parent: ViewGroup) = PlaylistViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_playlist, parent, false)
    )

    override fun bind(item: Playlist, holder: PlaylistViewHolder) {
        imageLoader.loadImage(item.data.thumbnail, holder.thumbnail, 0, 0, 0)
        // The whole row is clickable and passes false as isAPostContent, unlike the novels-resume
        // media card, which passes true.
        holder.rootView.setOnClickListener {
            urlClickedListener.invoke(item.data.url, false)
        }
        // A size of 12 gives the caption 12 vídeos.
        holder.playlistQtd.text = "${item.data.size} vídeos"
        // Only the icon's background is tinted, and it uses the style's primary color.
        holder.playIcon.backgroundTintList = ColorStateList.valueOf(item.style.colorPrimary)
    }

    inner class PlaylistViewHolder(override val rootView: View) : GenericHolder {
        val thumbnail: ImageView = rootView.findViewById(R.id.playlist_thumbnail)
        val playlistQtd: TextView = rootView.findViewById(R.id.playlist_duration_text)
        val playIcon: ImageView = rootView.findViewById(R.id.playlist_duration_play_icon)
    }
}
