/*
 * Binds a horizontal playlist rail. It sets or hides the title, builds a new PlaylistAdapter over
 * the videos on each bind and reports the load. Video taps come back through the lambda built by
 * onPlayClick. That lambda appends a fragment for the video to the URL, passes it to onPlayVideo
 * and tracks the click with a counter shared by every rail this binder binds.
 */
package com.selvoro.multicontent.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.feed.model.Categoria
import com.selvoro.googletagmanager.HorizonMulticontentTagHelper
import com.selvoro.multicontent.adapter.PlaylistAdapter
import com.selvoro.multicontent.databinding.ListTrilhoBinding
import com.selvoro.multicontent.model.GShowPlaylist
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial

class GShowPlaylistBinder(
    val getCategoria: (String?) -> Categoria?,
    val onPlayVideo: (Long, String, ApiRawPostCommercial) -> Unit
) : GenericBinder {

    companion object {
        private const val OBJETO = "#video-%s-id"
        private const val MULTICONTENT_TYPE = "playlist"
    }

    var clickCount = 0

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val bind = (holder as ListPlaylistViewHolder).bind
        // This is a hard cast, so any other item type throws ClassCastException here.
        val gshowPlaylist = item as GShowPlaylist

        val gshowPlaylistItem = gshowPlaylist.data.playlist
        bind.trilhoTitulo.isVisible = gshowPlaylistItem.title.isNotBlank()
        if (gshowPlaylistItem.title.isNotBlank()) {
            bind.trilhoTitulo.text = gshowPlaylistItem.title
        } else {
            bind.trilhoTitulo.text = ""
        }

        // When random is set, the videos are shuffled again on each bind, so the order changes
        // whenever the item is rebound. The category comes from the playlist's own url, while
        // clicks carry the outer item's url and the title.
        bind.trilhoList.adapter = PlaylistAdapter(
            getCategoria(gshowPlaylistItem.url), if (gshowPlaylistItem.random) gshowPlaylistItem.videos.shuffled() else gshowPlaylistItem.videos,
            onPlayClick(
                gshowPlaylist.url, gshowPlaylistItem.title
            ), gshowPlaylistItem.showAllVideos
        )

        HorizonMulticontentTagHelper().trackLoadMulticontent(
            gshowPlaylistItem.url,
            MULTICONTENT_TYPE,
            gshowPlaylistItem.videos.size.toString(),
            bind.trilhoTitulo.text.toString(),
            false.toString()
        )
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val bindingAll = ListTrilhoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListPlaylistViewHolder(bindingAll)
    }

    private fun onPlayClick(url: String, clickLabel: String): (Long) -> Unit {
        return {
            // For url "/show" and id 42 this gives "/show#video-42-id"; the click tracking below
            // still uses the bare url.
            val urlParsed = url + OBJETO.format(it)
            // Passes an ApiRawPostCommercial built from four empty strings; the counter moves only
            // after onPlayVideo returns.
            onPlayVideo(it, urlParsed, ApiRawPostCommercial("", "", "", ""))
            clickCount++
            val now = System.currentTimeMillis().toString()
            HorizonMulticontentTagHelper().trackElementClicksMulticontent(
                url, MULTICONTENT_TYPE, clickCount.toString(), clickLabel, now
            )
        }
    }

    private class ListPlaylistViewHolder(val bind: ListTrilhoBinding) : GenericHolder {
        override val rootView: ConstraintLayout = bind.root
    }
}
