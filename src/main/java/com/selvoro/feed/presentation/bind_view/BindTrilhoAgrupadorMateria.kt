/*
 * Binds the materia grouping rail into a RecyclerView row, can end its carousel with a banner
 * slot, and reports view and click analytics. onBind reads the row position once, builds an
 * AdapterTrilho through setupAdapterTrilho, and wires a click lambda that captures that position.
 * setupAdapterTrilho and getItemCast each apply the same rule on their own: a banner is added when
 * the footer has a URL or the rail has five or more posts. In those cases getItemCast appends an
 * empty Post as the banner's slot. Each post becomes an ItemObject through the mapper from
 * getAdapterValue, which resolves a category from the post's URL.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TrilhoAgrupadorMateriaAdapter
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject
import com.selvoro.feed.analytics.AnalyticsPostAgrupadorMateria
import com.selvoro.feed.databinding.ScreenTrilhoAgrupadorMateriaBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.TrilhoAgrupadorMateriaCustomPost
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.Post
import com.dortavik.feedcore.domain.model.CustomPost

object BindTrilhoAgrupadorMateria {

    val TYPE = "post-agrupador-materia"
    private val LAYOUT = R.layout.screen_trilho_agrupador_materia
    private const val TRACK_PATH_ORIGIN_POST = "feed - trilho agrupador materia"

    /**
     * Because this is a getter, each read creates a new CustomPost with a new
     * TrilhoAgrupadorMateriaCustomPost.
     */
    val customPost: CustomPost
        get() = CustomPost(
            TYPE,
            LAYOUT,
            TrilhoAgrupadorMateriaCustomPost()
        )

    fun onBind(
        context: Context,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        onPostClick: (String) -> Unit,
        getCategoria: (String?) -> Categoria,
    ) {
        // The binding is created before the type check, and items of other classes leave the row's
        // views unchanged.
        val binding = ScreenTrilhoAgrupadorMateriaBinding.bind(holder.itemView)
        (item as? TrilhoAgrupadorMateriaCustomPost)?.let { trilhoCustomPost ->
            val posicaoTrilho = holder.absoluteAdapterPosition
            val trilho = setupAdapterTrilho(trilhoCustomPost, getCategoria)
            val onItemClick = onItemClick(context, posicaoTrilho, onPostClick)

            binding.trilhoAgrupadorMateriaTitle.text = trilhoCustomPost.content?.title
            binding.trilhoAgrupadorMateriaList.adapter = TrilhoAgrupadorMateriaAdapter(
                trilho,
                onItemClick = onItemClick
            )
            // Sent on every bind, so scrolling a row back into view sends the view event again.
            AnalyticsPostAgrupadorMateria(context).sendViewEvent(
                url = trilhoCustomPost.content?.url,
                tituloPost = trilhoCustomPost.content?.title ?: "",
                posicaoTrilho = posicaoTrilho.toString()
            )
        }
    }

    private fun setupAdapterTrilho(
        item: TrilhoAgrupadorMateriaCustomPost,
        getCategoria: (String?) -> Categoria
    ): AdapterTrilho<Post> {
        // Null when the item has no content or no posts, and that case falls to the plain adapter
        // at the elvis below.
        val sizeTrilho = item.content?.posts?.size
        sizeTrilho?.let {
            val footer = item.content?.footer
            val footerUrl = footer?.url
            val isUrlCarouselBannerEmpty = footerUrl.isNullOrBlank()

            // The banner is left out only when the footer URL is blank and there are fewer than
            // five posts, for example three posts without a URL. Three posts with a URL, or six
            // posts either way, take the banner branch.
            if (isUrlCarouselBannerEmpty && (sizeTrilho < 5)) {
                return AdapterTrilho(
                    list = getItemCast(item),
                    get = getAdapterValue(getCategoria),
                )
            } else {
                return AdapterTrilho(
                    list = getItemCast(item),
                    get = getAdapterValue(getCategoria),
                    showBanner = item.content?.posts?.size?.let { size ->
                        TrilhoObject.BannerObject(
                            maxItensLista = size,
                            categoria = getCategoria.invoke(footer?.url),
                            listSize = size,
                            footer = footer
                        )
                    }
                )
            }
        } ?: return AdapterTrilho(getItemCast(item), getAdapterValue(getCategoria))
    }

    /**
     * Returns the mapper AdapterTrilho applies to each post, resolving the category from that
     * post's own URL. videoId calls toString on a nullable value, so a missing identifier becomes
     * the text null.
     */
    private fun getAdapterValue(getCategoria: (String?) -> Categoria) =
        { videoCast: Post ->
            TrilhoObject.ItemObject(
                id = "",
                title = videoCast.title,
                imageUrl = videoCast.image?.thumborUrl,
                url = videoCast.url,
                videoId = videoCast.video?.identifier.toString(),
                categoria = getCategoria.invoke(videoCast.url),
                duration = videoCast.video?.duration
            )
        }

    private fun onItemClick(
        context: Context,
        posicaoTrilho: Int,
        itemClick: (String) -> Unit
    ): (TrilhoObject.ItemObject, Int) -> Unit {
        // A click without a URL does nothing. With a URL it navigates first and then sends the
        // click event, but only if the item has an id. positionInCarousel is zero-based and is
        // reported one-based, so the first card sends 1.
        return { video: TrilhoObject.ItemObject, positionInCarousel: Int ->
            video.url?.let { url ->
                itemClick(url)

                video.id?.let { id ->
                    AnalyticsPostAgrupadorMateria(context).sendClickEvent(
                        url = url,
                        itemId = id,
                        posicaoMateria = positionInCarousel + 1,
                        posicaoTrilho = posicaoTrilho.toString(),
                        tituloPost = video.title ?: "",
                        property = video.categoria?.title ?: ""
                    )
                }
            }
        }
    }

    private fun getItemCast(item: Item?): List<Post> {
        // A mutable copy, so appending the banner slot leaves the item's own list untouched.
        val itemCast = item?.content?.posts?.toMutableList()
        if (!itemCast.isNullOrEmpty()) {
            val isUrlCarouselBannerEmpty = item?.content?.footer?.url.isNullOrBlank()
            val sizeTrilho = itemCast.size

            // This is the same rule setupAdapterTrilho uses for the banner: fewer than five posts
            // with a footer URL, or five or more posts whatever the URL.
            if (((sizeTrilho < 5) && !isUrlCarouselBannerEmpty) ||
                (sizeTrilho >= 5)
            ) {
                // Append an empty post as the slot for the banner after the last item
                val carousel = item as? TrilhoAgrupadorMateriaCustomPost
                // lastIndex + 1 equals the list size, so the slot goes at the end: four posts put
                // it at index 4. Items that are not a TrilhoAgrupadorMateriaCustomPost get no
                // slot.
                carousel?.content?.posts?.let { list ->
                    itemCast.add(list.lastIndex + 1, Post())
                }
            }
        }
        // A null or missing post list yields an empty list. Otherwise the result is an immutable
        // copy of the list, extended if a slot was added.
        return itemCast?.toList() ?: emptyList()
    }
}
