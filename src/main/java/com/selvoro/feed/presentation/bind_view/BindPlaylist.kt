/*
 * Binds a playlist post into a RecyclerView row, or collapses the row when the item is not a
 * PlaylistCustomPost. onBind looks up a category from the post's content url and shows it as a
 * chip. It fills the horizontal list with a TrilhoMateriaAdapter built by getAdapterTrilho, then
 * sends a view analytics event. Each video is mapped to an ItemObject through getAdapterValue and
 * getVideo. Taps go through the lambda from onVideoClick, which calls the caller's callback and
 * sends a click event.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TrilhoMateriaAdapter
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject
import com.selvoro.feed.analytics.AnalyticsPostPlaylist
import com.selvoro.feed.databinding.ScreenTrilhoMateriaBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.component.custom_post.PlaylistCustomPost
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.PostType

object BindPlaylist {

    val TYPE = PostType.PLAYLIST.type
    private val LAYOUT = R.layout.screen_trilho_materia
    private const val TRACK_PATH_ORIGIN_POST = "feed - post video"

    /**
     * The getter builds a new CustomPost, with a new PlaylistCustomPost, on every access.
     */
    val customPost: CustomPost
        get() = CustomPost(TYPE, LAYOUT, PlaylistCustomPost())

    fun onBind(
        context: Context,
        tituloTela: String,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        videoClick: (
            videoId: String?,
            url: String?,
            title: String?,
            oneLoad: VideoAdData?,
            trackPathOriginPost: String
        ) -> Unit,
        getCategoria: (id: String?) -> Categoria?,
    ) {
        val bind = ScreenTrilhoMateriaBinding.bind(holder.itemView)

        // Any other item type falls through to hide the row and set its height to 0, so a recycled
        // holder shows nothing left over from an earlier bind.
        if (item is PlaylistCustomPost) {
            bind.root.visibility = View.VISIBLE
            // Height is reset to WRAP_CONTENT because a recycled holder may still carry the 0
            // height set by the hidden path.
            bind.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val categoria = getCategoria(item.content?.url)
            // The position is read at bind time, so click events report the row position as of
            // this bind.
            val posicaoTrilho = holder.absoluteAdapterPosition.toString()
            val categoriaDestaque = categoria?.title.orEmpty()
            val onVideoClick = onVideoClick(context, videoClick, posicaoTrilho, categoriaDestaque)
            bind.setJujuba(categoria)
            bind.trilhoMateriaTitle.text = item.content?.title
            bind.trilhoMateriaList.adapter = TrilhoMateriaAdapter(
                // se for banner, ja vc passar para o getAdapterTrilho o valor do banner
                getAdapterTrilho(item, categoria),
                onItemClick = onVideoClick,
                onTitleClick = onVideoClick
            )
            // When the content url is null, the screen title is used as the section id for the
            // view event.
            val idEditoria = item.content?.url ?: tituloTela
            AnalyticsPostPlaylist(context).sendViewEvent(
                idEditoria,
                item.content?.title.orEmpty(),
                holder.absoluteAdapterPosition.toString(),
                categoria?.title.orEmpty()
            )
            return@onBind
        }
        bind.root.visibility = View.GONE
        bind.root.layoutParams.height = 0
    }

    private fun getAdapterTrilho(
        item: PlaylistCustomPost?,
        banner: Categoria?
    ): AdapterTrilho<PlaylistCustomPost.VideoDto> {
        // When isRandom is true, the videos are reshuffled on every bind, so the order can change
        // each time the row is rebound. A null playlist or a null video list gives an empty list.
        val itens = item?.externalData?.playlist?.let { externalData ->
            if (externalData.isRandom == true) externalData.videos?.shuffled() else externalData.videos
        } ?: emptyList()
        // For example, showAllVideos true with 8 videos gives 8. false or null gives 5, and true
        // with null videos also falls back to 5.
        val showing = if (item?.externalData?.playlist?.showAllVideos == true) {
            item?.externalData?.playlist?.videos?.size
        } else {
            null
        } ?: 5

        return AdapterTrilho(
            list = itens,
            get = getAdapterValue(item?.id, item?.content?.url),
            showBanner = TrilhoObject.BannerObject(
                maxItensLista = showing,
                categoria = banner
            )
        )
    }

    private fun ScreenTrilhoMateriaBinding.setJujuba(categoria: Categoria?) {
        val jujuba = trilhoMateriaJujuba
        categoria?.let {
            jujuba.setChipValue(
                title = it.title,
                hexaColor = it.backgroundColor,
                urlIcon = it.imageUrl
            )
        }
        // The chip is hidden when there is no category, and setChipValue runs only for a non-null
        // category.
        jujuba.visibility = if (categoria == null){ View.GONE }else{View.VISIBLE}
    }

    private fun onVideoClick(
        context: Context,
        click: (
            videoId: String?,
            url: String?,
            title: String?,
            oneLoad: VideoAdData?,
            trackPathOriginPost: String
        ) -> Unit,
        posicaoTrilho: String,
        categoria: String
    ): (item: TrilhoObject.ItemObject, position: Int) -> Unit {
        // Items with a null url are ignored entirely. Items with a url but no videoId skip the
        // callback yet still send the click event.
        return { item, position ->

            if (item.url != null) {
                if (item.videoId != null) {
                    click(
                        item.videoId,
                        item.url,
                        item.title,
                        null,
                        TRACK_PATH_ORIGIN_POST
                    )
                }
                AnalyticsPostPlaylist(context).sendClickEvent(
                    url = item.url,
                    tituloPost = item.title.orEmpty(),
                    posicaoMateria = (position + 1),
                    itemId = item.id,
                    value = posicaoTrilho.toString(),
                    property = categoria
                )
            }
        }
    }

    private fun getVideo(contentUrl: String?, video: PlaylistCustomPost.VideoDto): Pair<String?, String?> {
        val playerData = video.url?.split("/")?.last()
        // falls back to the content url when the video id is missing or blank
        val id = playerData?.ifBlank { null } ?: contentUrl
        // The first value, possibly blank, becomes videoId. The second, segment or contentUrl,
        // becomes the item url.
        return playerData to id
    }

    private fun getAdapterValue(
        idPlaylist: String?,
        contentUrl: String?
    ): (PlaylistCustomPost.VideoDto) -> TrilhoObject.ItemObject {
        return {
            val (videoId, id) = getVideo(contentUrl, it)

            // Every item in the list gets the playlist's id, not a per-video id.
            TrilhoObject.ItemObject(
                id = idPlaylist,
                title = it.title,
                imageUrl = it.thumbnail,
                url = id,
                videoId = videoId,
                duration = it.duration
            )
        }
    }

}
