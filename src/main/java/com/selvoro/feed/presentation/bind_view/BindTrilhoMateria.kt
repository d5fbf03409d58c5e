/*
 * Binds a feed row that shows a track of materias. onBind takes the response list from a
 * TrilhoMateriaCustomPost item and maps each entry to an ItemObject through getAdapterValue. It
 * hands these to TrilhoMateriaAdapter along with two click lambdas. onItemClick plays a video when
 * the entry has a videoId and otherwise falls back to the onTitleClick lambda. Binds and clicks
 * send AnalyticsPostTrilho events, and rows with no entries are collapsed.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TrilhoMateriaAdapter
import com.selvoro.feed.adapter.model.AdapterTrilho
import com.selvoro.feed.adapter.model.TrilhoObject.ItemObject
import com.selvoro.feed.analytics.AnalyticsPostTrilho
import com.selvoro.feed.databinding.ScreenTrilhoMateriaBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.component.ChipTag
import com.selvoro.feed.presentation.component.custom_post.TrilhoMateriaCustomPost
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.domain.model.CustomPost

object BindTrilhoMateria {
    private val LAYOUT = R.layout.screen_trilho_materia
    const val TYPE = "post-trilho-materia"
    private const val TRACK_PATH_ORIGIN_POST = "feed - post video"

    fun getCustomPost() = CustomPost(TYPE, LAYOUT, TrilhoMateriaCustomPost())

    fun onBind(
        context: Context,
        tituloTela: String,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        onPostClick: (String) -> Unit,
        onVideoClick: OnVideoClick,
        getCategoria: GetCategoria,
    ) {
        val binding = ScreenTrilhoMateriaBinding.bind(holder.itemView)
        // The visible path runs only for a TrilhoMateriaCustomPost with at least one response
        // entry; null, other-typed or empty items fall to the run block below.
        getItemCast(item)?.takeIf { it.isNotEmpty() }?.run {
            binding.root.visibility = View.VISIBLE
            binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.trilhoMateriaTitle.text = item?.content?.title

            // Takes the content title, or an empty string when it is absent; the view event
            // reports this value as url.
            val postUrl: String = item?.content?.title ?: ""
            // This position is 0-based; the click events add 1 before reporting it.
            val positionTrilho = holder.absoluteAdapterPosition
            val isOrdenado: Boolean = item?.content?.isList ?: false

            val onTitleClick = onTitleClick(context, postUrl, positionTrilho, isOrdenado, onPostClick)
            val onClick = onItemClick(context, tituloTela, postUrl, positionTrilho, isOrdenado, onVideoClick, onPostClick)

            val adapterTrilho = AdapterTrilho(
                getItemCast(item) ?: emptyList(),
                getAdapterValue(getCategoria),
            )

            with(adapterTrilho) {
                // The category chip shows only when categorias holds exactly one entry.
                setJujuba(binding.trilhoMateriaJujuba, categorias.size == 1, categorias.firstOrNull())
                binding.trilhoMateriaList.adapter = TrilhoMateriaAdapter(this, isOrdenado, onTitleClick, onClick)
            }

            AnalyticsPostTrilho(context).sendViewEvent(
                url = postUrl,
                isOrdenado = isOrdenado,
                tituloPost = tituloTela,
                value = positionTrilho.toString(),
                property = ""
            )
        } ?: run {
            // The height is forced to 0 so the row takes no space; the visible path sets
            // WRAP_CONTENT again because a recycled holder may still carry the 0.
            binding.root.visibility = View.GONE
            binding.root.layoutParams.height = 0
        }
    }

    private fun setJujuba(
        trilhoMateriaJujuba: ChipTag,
        isVisible: Boolean,
        categoria: Categoria?,
    ) {
        trilhoMateriaJujuba.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            trilhoMateriaJujuba.setChipValue(
                title = categoria?.title,
                hexaColor = categoria?.backgroundColor,
                urlIcon = categoria?.imageUrl,
            )
        }
    }

    private fun onTitleClick(
        context: Context,
        tituloPost: String,
        posicaoTrilho: Int,
        isOrdenado: Boolean,
        onPostClick: (String) -> Unit,
    ): (item: ItemObject, position: Int) -> Unit {
        // Entries without a url trigger neither navigation nor analytics. Positions are reported
        // 1-based, so the first entry of the track at adapter position 2 is sent as posicaoMateria
        // 1 and posicaoTrilho 3.
        return { itemObject, position ->
            itemObject.url?.let {
                onPostClick(it)
                AnalyticsPostTrilho(context).sendClickEvent(
                    url = itemObject.url,
                    itemId = itemObject.id ?: "",
                    isOrdenado = isOrdenado,
                    posicaoMateria = position + 1,
                    posicaoTrilho = posicaoTrilho + 1,
                    tituloPost = itemObject.title ?: "",
                    property = itemObject.categoria?.title ?: ""
                )
            }
        }
    }

    private fun onItemClick(
        context: Context,
        tituloTela: String,
        tituloPost: String,
        posicaoTrilho: Int,
        isOrdenado: Boolean,
        onVideoClick: OnVideoClick,
        onPostClick: (String) -> Unit,
    ): (item: ItemObject, position: Int) -> Unit {
        // When there is no videoId, the onTitleClick lambda is built and called at once, so the
        // entry is handled as a url click.
        return { itemObject, position ->
            itemObject.videoId?.let {
                onVideoClick(it, null, itemObject.title, null, TRACK_PATH_ORIGIN_POST)
                AnalyticsPostTrilho(context)
                    .sendClickEvent(
                        itemObject.url ?: tituloTela,
                        itemObject.url ?: "",
                        isOrdenado,
                        position + 1,
                        posicaoTrilho + 1,
                        itemObject.title ?: "",
                        itemObject.categoria?.title,
                    )
            } ?: onTitleClick(context, tituloPost, posicaoTrilho, isOrdenado, onPostClick)(
                itemObject,
                position
            )
        }
    }

    /**
     * Keeps the last '/'-separated segment of metaData only if it parses as an integer, so
     * "x/y/98765" gives "98765" and "x/y/cover.jpg" gives null.
     */
    private fun getVideoIdOrNull(value: TrilhoMateriaCustomPost.ResponseDTO): String? =
        value.metaData?.split("/")?.last()?.takeIf { it.toBigIntegerOrNull() != null }

    /**
     * Returns null when the item is null, is not a TrilhoMateriaCustomPost, or lacks externalData,
     * data or response.
     */
    private fun getItemCast(item: Item?): List<TrilhoMateriaCustomPost.ResponseDTO>? {
        return if (item == null || item is TrilhoMateriaCustomPost) {
            (item as? TrilhoMateriaCustomPost)?.externalData?.data?.response
        } else {
            null
        }
    }

    /**
     * metaData fills both imageUrl and videoId, and the categoria is looked up by the entry url
     * even when that url is null.
     */
    private fun getAdapterValue(getCategoria: GetCategoria): (value: TrilhoMateriaCustomPost.ResponseDTO) -> ItemObject {
        return { value: TrilhoMateriaCustomPost.ResponseDTO ->
            ItemObject(
                id = value.id,
                title = value.title,
                imageUrl = value.metaData,
                url = value.url,
                videoId = BindTrilhoMateria.getVideoIdOrNull(value),
                categoria = getCategoria(value.url),
                duration = value.type?.duration
            )
        }
    }
}
