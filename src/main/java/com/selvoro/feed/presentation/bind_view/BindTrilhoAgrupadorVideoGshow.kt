/*
 * Binds feed posts of the video-grouping rail type. Its type string, layout and post model are
 * registered together, and each bind sets a title, attaches a horizontal list adapter and sends a
 * view analytics event. List items come from the post's posts, each mapped to an item object
 * holding an image, video URL, identifier, duration and category. The rail may end with a banner
 * and an extra empty Post placeholder. Taps on items that have a video identifier go to the
 * caller's video callback, then send a click event carrying the rail position captured at bind
 * time.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TrilhoAgrupadorVideoGshowAdapter
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject
import com.selvoro.feed.analytics.AnalyticsPostAgrupadorVideoGshow
import com.selvoro.feed.databinding.ScreenTrilhoAgrupadorVideoGshowBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.TrilhoAgrupadorVideoGshowCustomPost
import com.selvoro.feed.model.VideoAdData
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.Post
import com.dortavik.feedcore.domain.model.CustomPost

@Suppress("NestedLambdaShadowedImplicitParameter")
object BindTrilhoAgrupadorVideoGshow {

    private val LAYOUT = R.layout.screen_trilho_agrupador_video_gshow

    val TYPE = "post-agrupador-video-gshow"

    private const val TRACK_PATH_ORIGIN_POST = "feed - trilho agrupador videos gshow"

    /**
     * Pairs TYPE with LAYOUT and an empty post model, so posts of this type are matched to this
     * layout and binder.
     */
    fun getCustomPost() = CustomPost(
        TYPE,
        LAYOUT,
        TrilhoAgrupadorVideoGshowCustomPost()
    )

    @Suppress("MagicNumber", "ComplexCondition")
    fun onBind(
        context: Context,
        tituloTela: String,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        onVideoClick: (String?, String?, String?, VideoAdData?, String?) -> Unit,
        getCategoria: (String?) -> Categoria
    ) {
        val binding: ScreenTrilhoAgrupadorVideoGshowBinding =
            ScreenTrilhoAgrupadorVideoGshowBinding.bind(holder.itemView)
        (item as? TrilhoAgrupadorVideoGshowCustomPost)?.let { item ->
            val tituloPost = item.content?.title ?: ""
            // This is read once per bind, and the click closure keeps this value, so taps report
            // the rail position from the last bind.
            val absoluteAdapterPosition = holder.absoluteAdapterPosition
            val adapterTrilho = setupAdapterTrilho(item, getCategoria)
            val onItemClick = onItemClick(absoluteAdapterPosition, onVideoClick, tituloPost, context)
            binding.trilhoAgrupadorVideoGshowTitle.text = item.content?.title
            binding.trilhoAgrupadorVideoGshowList.adapter =
                TrilhoAgrupadorVideoGshowAdapter(adapterTrilho, onItemClick = onItemClick)
            AnalyticsPostAgrupadorVideoGshow(context).sendViewEvent(
                item.content?.url,
                tituloPost,
                absoluteAdapterPosition.toString()
            )
        }
    }

    @Suppress("MagicNumber")
    private fun setupAdapterTrilho(
        item: TrilhoAgrupadorVideoGshowCustomPost,
        getCategoria: (String?) -> Categoria
    ): AdapterTrilho<Post> {
        // When the footer has no URL, a null posts list counts as zero posts.
        val quantidadePosts = item.content?.posts?.size
        // Without a footer link and with fewer than 5 posts the rail gets no banner
        return if (item.content?.footer?.url.isNullOrBlank() && (quantidadePosts ?: 0) < 5) {
            AdapterTrilho(
                getItemCast(item),
                getAdapterValue(getCategoria)
            )
        } else {
            // Banner sizes use the original post count, not the padded list. With 5 posts and no
            // footer URL, the list has 6 entries and the banner gets maxItensLista and listSize 5.
            // A null posts list leaves button null even when the footer has a URL.
            val listaPosts = item.content?.posts
            val button = listaPosts?.let {
                TrilhoObject.BannerObject(
                    maxItensLista = it.size,
                    categoria = getCategoria(item.content?.footer?.url),
                    listSize = it.size,
                    footer = item.content?.footer
                )
            }
            AdapterTrilho(
                getItemCast(item),
                getAdapterValue(getCategoria),
                button
            )
        }
    }

    private fun getAdapterValue(getCategoria: (String?) -> Categoria): (Post) -> TrilhoObject.ItemObject {
        return { value ->
            val title = value.title
            // Only the m image size is read; if it is missing, imageUrl is null.
            val image = value.video?.image?.sizes?.m?.url
            val url = value.video?.url
            // A missing identifier leaves videoId null, so the click handler below skips videoClick.
            val videoId = value.video?.identifier?.toString()
            val duration = value.video?.duration
            // id is always the empty string here, which is non-null, so onItemClick sends the
            // click event for every item built by this mapper.
            TrilhoObject.ItemObject(
                id = "",
                title = title,
                imageUrl = image,
                url = url,
                videoId = videoId,
                categoria = getCategoria(value.video?.url),
                duration = duration
            )
        }
    }

    private fun onItemClick(
        posicaoTrilho: Int,
        videoClick: (String?, String?, String?, VideoAdData?, String?) -> Unit,
        tituloPost: String,
        context: Context
    ): (TrilhoObject.ItemObject, Int) -> Unit {
        return { itemClick: TrilhoObject.ItemObject, posicao: Int ->
            itemClick.videoId?.let {
                videoClick.invoke(
                    it,
                    null,
                    itemClick.title,
                    null,
                    TRACK_PATH_ORIGIN_POST
                )
                // posicao is zero-based, so the first item is reported as posicaoMateria 1. A
                // missing category gives an empty property.
                itemClick.id?.let { _ ->
                    AnalyticsPostAgrupadorVideoGshow(context).sendClickEvent(
                        url = itemClick.url,
                        itemId = itemClick.videoId.orEmpty(),
                        posicaoMateria = posicao + 1,
                        posicaoTrilho = posicaoTrilho.toString(),
                        tituloPost = tituloPost,
                        property = itemClick.categoria?.title ?: ""
                    )
                }
            }
        }
    }

    @Suppress("MagicNumber")
    private fun getItemCast(item: Item?): List<Post> {
        // toMutableList copies the posts, so the placeholder never enters the post's own list. For
        // a non-empty list, the padding rule matches the banner rule in setupAdapterTrilho: 3
        // posts with a blank footer URL stay 3 entries, while 3 posts with a footer URL become 4.
        val listaPost = item?.content?.posts?.toMutableList()?.apply {
            if (isNotEmpty()
                && (
                    size >= 5
                        || !item?.content?.footer?.url.isNullOrBlank()
                    )
            ) {
                // The padding applies only to this post type; other Item types get their posts
                // copied unchanged.
                if (item is TrilhoAgrupadorVideoGshowCustomPost) {
                    // Empty post appended after the last one
                    item.content?.posts?.let { posts ->
                        add(
                            posts.lastIndex + 1,
                            Post()
                        )
                    }
                }
            }
        }?.toList()
        // A null item, content or posts list yields an empty list rather than null.
        return listaPost.orEmpty()
    }
}
