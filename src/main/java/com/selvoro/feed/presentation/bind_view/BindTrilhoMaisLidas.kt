/*
 * Binds the feed section of type post-mais-lidas by attaching a TrilhoMaisLidasAdapter to the
 * section's RecyclerView. onBind turns the post's external data into TrilhoObject.ItemObject rows
 * through getAdapterValue. It then builds the item and title click handlers, which call the
 * supplied callbacks and send click analytics, and finally sends a view event. Item clicks open a
 * video when the row has a video id; otherwise they fall through to the title handler, which opens
 * the row's url.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TrilhoMaisLidasAdapter
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject
import com.selvoro.feed.analytics.AnalyticsMaisLidas
import com.selvoro.feed.databinding.ScreenTrilhoMaisLidasBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.TrilhoMaisLidasCustomPost
import com.selvoro.feed.model.VideoAdData
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.domain.model.CustomPost

object BindTrilhoMaisLidas {

    const val TYPE = "post-mais-lidas"
    private const val TRACK_PATH_ORIGIN_POST = "feed - post mais lidas"
    private val LAYOUT = R.layout.screen_trilho_mais_lidas

    /**
     * Builds a new CustomPost on each access, pairing TYPE with LAYOUT and a fresh
     * TrilhoMaisLidasCustomPost.
     */
    val customPost: CustomPost
        get() = CustomPost(
            TYPE,
            LAYOUT,
            TrilhoMaisLidasCustomPost()
        )

    fun onBind(
        context: Context,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        onPostClick: (String) -> Unit,
        onVideoClick: (id: String, playList: String?, next: String?, videoAd: VideoAdData?, pathOrigin: String) -> Unit,
        getCategoria: (url: String?) -> Categoria
    ) {

        val binding = ScreenTrilhoMaisLidasBinding.bind(holder.itemView)
        // Any other item leaves the binding untouched, so no adapter is set and no view event is
        // sent.
        if (item is TrilhoMaisLidasCustomPost) {

            // This is the section's position in the outer feed, captured once here; the click
            // handlers report this value, while the view event reads the holder position again.
            val posicaoTrilho = holder.absoluteAdapterPosition
            // If content or isList is null the section counts as ordered; the flag reaches the
            // adapter and every analytics event.
            val isOrdenado = item.content?.isList ?: true
            val itemCast = this@BindTrilhoMaisLidas.getItemCast(item)
            // Null external data gives an empty list rather than skipping the adapter.
            val trilho = AdapterTrilho(
                list = itemCast ?: emptyList(),
                get = this.getAdapterValue(getCategoria = getCategoria),
            )

            val itemClick = this@BindTrilhoMaisLidas.onItemClick(
                context = context,
                posicaoTrilho = posicaoTrilho,
                isOrdenado = isOrdenado,
                videoClick = onVideoClick,
                itemClick = onPostClick
            )
            val itemTitleClick =
                this@BindTrilhoMaisLidas.onTitleClick(
                    context = context,
                    posicaoTrilho = posicaoTrilho,
                    isOrdenado = isOrdenado,
                    itemClick = onPostClick
                )

            binding.trilhoMaisLidasList.adapter = TrilhoMaisLidasAdapter(
                adapterTrilho = trilho,
                isList = isOrdenado,
                onTitleClick = itemTitleClick,
                onItemClick = itemClick
            )

            val analyticsEvents = AnalyticsMaisLidas(context)
            analyticsEvents.sendViewEvent(
                isOrdenado,
                holder.absoluteAdapterPosition.toString()
            )
        }
    }

    /**
     * Each field except id comes from contentExternalData, so a row missing that block gets null
     * title, image, url and videoId; categoria is still looked up, with a null url.
     */
    private fun getAdapterValue(getCategoria: (url: String?) -> Categoria) =
        { item: TrilhoMaisLidasCustomPost.TrendGShow ->
            TrilhoObject.ItemObject(
                id = item.id,
                title = item.contentExternalData?.title,
                imageUrl = item.contentExternalData?.image?.sizes?.m?.url,
                url = item.contentExternalData?.url,
                videoId = item.contentExternalData?.video?.id?.toString(),
                categoria = getCategoria(item.contentExternalData?.url)
            )
        }

    private fun onTitleClick(
        context: Context,
        posicaoTrilho: Int,
        isOrdenado: Boolean,
        itemClick: (String) -> Unit
    ): (item: TrilhoObject.ItemObject, posicao: Int) -> Unit {
        // A row with no url does nothing, with no callback and no analytics. posicao is
        // zero-based, so the third row (posicao 2) is reported as 3.
        return { item, posicao ->
            item.url?.let { trendGShow ->
                itemClick(trendGShow)
                val analytics = AnalyticsMaisLidas(context)
                analytics.sendClickEvent(
                    url = item.url,
                    isOrdenado = isOrdenado,
                    posicaoMateria = posicao + 1,
                    itemId = trendGShow,
                    value = posicaoTrilho.toString(),
                    property = item.categoria?.title.orEmpty()
                )
            }
        }
    }

    private fun onItemClick(
        context: Context,
        posicaoTrilho: Int,
        isOrdenado: Boolean,
        videoClick: (String, String?, String?, VideoAdData?, String) -> Unit,
        itemClick: (String) -> Unit
    ): (item: TrilhoObject.ItemObject, posicao: Int) -> Unit {
        return { item, posicao ->
            when {
                // videoClick gets the video id, no playlist, the title in the next slot, no ad and
                // the fixed origin path; the click event is sent here even when url is null.
                item.videoId != null -> {
                    videoClick(
                        item.videoId, null, item.title, null,
                        TRACK_PATH_ORIGIN_POST
                    )
                    val analytics = AnalyticsMaisLidas(context)
                    analytics.sendClickEvent(
                        url = item.url,
                        isOrdenado = isOrdenado,
                        posicaoMateria = posicao + 1,
                        itemId = item.url,
                        value = posicaoTrilho.toString(),
                        property = item.categoria?.title.orEmpty()
                    )
                }

                else -> onTitleClick(context, posicaoTrilho, isOrdenado, itemClick)(item, posicao)
            }
        }
    }

    /**
     * Returns externalData only for a TrilhoMaisLidasCustomPost; a null item or any other type
     * gives null.
     */
    private fun getItemCast(item: Item?): List<TrilhoMaisLidasCustomPost.TrendGShow>? =
        (if (item == null || item is TrilhoMaisLidasCustomPost) {
            item as TrilhoMaisLidasCustomPost?
        } else null)
            ?.externalData
}
