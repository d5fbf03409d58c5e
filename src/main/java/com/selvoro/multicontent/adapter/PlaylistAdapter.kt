/*
 * Shows a list of playlist videos where each row comes from one layout holding a banner section
 * and a content section, and only one of them is made visible per item. The constructor builds
 * finalList once, so later changes to the source list are not seen. With 8 videos and
 * showAllvideos false, finalList holds 5 video items plus 1 banner, 6 rows in all; with exactly 5
 * videos there is no banner. onBindViewHolder fills the title, banner and content parts on the
 * same binding, then sends a video id to onVideoClick when the row is tapped. VideoItem.video
 * holds either a GShowPlaylist.Video or, for the banner, a Long id, and the click handlers branch
 * on that type.
 */
package com.selvoro.multicontent.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.model.Categoria
import com.selvoro.multicontent.R
import com.selvoro.multicontent.databinding.ItemTrilhoBannerBinding
import com.selvoro.multicontent.databinding.ItemTrilhoBinding
import com.selvoro.multicontent.databinding.ItemTrilhoConteudoBinding
import com.selvoro.multicontent.model.GShowPlaylist

class PlaylistAdapter(
    private val categoria: Categoria?,
    list: List<GShowPlaylist.Video>,
    val onVideoClick: (Long) -> Unit,
    private val showAllvideos: Boolean
) : RecyclerView.Adapter<PlaylistAdapter.ItemPlaylistHolder>() {

    /**
     * Keeps the full source count, not the finalList size, so the banner reports 8 for an 8-video
     * source even though only five videos are listed.
     */
    private val tamanhoLista = list.size
    private val finalList: List<VideoItem>

    init {
        // Only the first five videos are shown unless all were requested; a banner item closes a truncated list
        this.finalList = list.take(if (showAllvideos) tamanhoLista else 5)
            .map { VideoItem(video = it) }.toMutableList().apply {
                if (list.size > 5 && !showAllvideos)
                    // The banner carries the first video's id as a Long, so tapping the banner row
                    // calls onVideoClick with that id.
                    this.add(VideoItem(isBanner = true, video = list[0].videoId))
            }
    }

    override fun getItemCount(): Int = finalList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemPlaylistHolder =
        ItemPlaylistHolder(
            ItemTrilhoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ItemPlaylistHolder, position: Int) {
        val item = finalList[position]
        holder.binding.apply {
            setItemInfo(item, this)
            bindBanner(item.isBanner, trilhoBanner)
            bindConteudo(item, trilhoConteudo)
            root.setOnClickListener {
                // Banner rows hold a Long and content rows hold a Video, so both branches end in
                // onVideoClick with a video id.
                when (val getItem = item.video) {
                    is Long -> {
                        onVideoClick(getItem)
                    }
                    is GShowPlaylist.Video -> {
                        onVideoClick(getItem.videoId)
                    }
                }
            }
        }
    }

    private fun setItemInfo(item: VideoItem, bind: ItemTrilhoBinding) {
        // The title is cleared first because holders are recycled; without this, a banner row
        // would keep the title of the video last bound to that view.
        bind.trilhoTitulo.text = null
        when (val getItem = item.video) {
            is GShowPlaylist.Video -> {
                bind.trilhoTitulo.text = getItem.title
            }
            else -> {}
        }
    }

    private fun bindBanner(
        isBanner: Boolean,
        bind: ItemTrilhoBannerBinding
    ): Unit = bind.root.run {
        // isTrue runs the block only for banner items and returns the flag, which then sets the
        // banner's visibility, so the banner is hidden on content rows.
        isBanner.isTrue {
            bind.root.setBackGround(categoria?.backgroundColor)
            bind.root.context.setImagem(bind.trilhoBannerCategoria, categoria?.imageUrl)
            bind.trilhoBannerQtdeVideos.text = bind.root.context.getString(
                R.string.item_trilho_banner_quantidade_videos_text
            ).format(tamanhoLista)
        }.let {
            isVisible = it
        }
    }

    private fun bindConteudo(
        item: VideoItem,
        bind: ItemTrilhoConteudoBinding
    ) {
        // The same pattern inverted: the content section is shown only for non-banner items, whose
        // video is always a GShowPlaylist.Video as built in init.
        bind.root.isVisible = item.isBanner.not().isTrue {
            val getItem = item.video as GShowPlaylist.Video
            bind.trilhoConteudoOrdem.isGone = true
            bind.trilhoConteudoJujuba.isGone = true
            bind.trilhoConteudoDuracao.text = item.video.duration
            bind.root.context.setImagem(
                bind.trilhoConteudoImagem,
                item.video.thumbnail
            )
            // The play button gets its own listener with the same id as the row click.
            bind.trilhoConteudoBotaoPlay.setOnClickListener {
                onVideoClick(item.video.videoId)
            }
        }
    }

    class ItemPlaylistHolder(val binding: ItemTrilhoBinding) :
        RecyclerView.ViewHolder(binding.root)

    data class VideoItem(
        val isBanner: Boolean = false,
        val video: Any
    )

    /**
     * A null URL skips loading entirely, so the ImageView keeps whatever drawable it already had.
     */
    fun Context.setImagem(imageView: ImageView, imageUrl: String?) {
        imageUrl?.run {
            imageView.loadImage(this@setImagem, this)
        }
    }

    private fun View.setBackGround(hexColor: String?) {
        // If the color is null or cannot be parsed, the tint is left unchanged.
        hexColor?.trim()?.toColorIntOrNull()?.let {
            backgroundTintList = ColorStateList.valueOf(it)
        }
    }

    /**
     * Returns the receiver unchanged so a call can both run a block conditionally and feed the
     * flag into a visibility setter.
     */
    private fun Boolean.isTrue(execute: () -> Unit): Boolean {
        if (this) execute()
        return this
    }
}
