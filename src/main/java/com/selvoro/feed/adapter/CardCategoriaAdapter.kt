/*
 * Binds a list of Post items to category cards and reports analytics for them. Each adapter uses
 * one layout, square or round, fixed by isQuadrado. Each attached card starts a coroutine in
 * lifecycleScope that polls how much of the card is visible and sends one view event once 40% is
 * reached. Detaching the card cancels that job through the holder's visibilityJob. Binding sets
 * the title, the image and, for square cards only, a background tint. A click sends a click event
 * and then passes the post's url to onClickListener.
 */
package com.selvoro.feed.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsCategoria
import com.selvoro.feed.databinding.UiCardCategoriaQuadradoBinding
import com.selvoro.feed.databinding.UiCardCategoriaRedondoBinding
import com.dortavik.feedcore.data.entity.Post
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class CardCategoriaAdapter(
    val context: Context,
    private val list: List<Post>,
    internal val screenName: String,
    internal val tituloComponente: String,
    internal val isQuadrado: Boolean,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onClickListener: (url: String) -> Unit
) :
    RecyclerView.Adapter<CardCategoriaAdapter.CardViewHolder>() {

    override fun getItemCount(): Int = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = getBinding(isQuadrado, parent)
        return CardViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: CardViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Cancels any job left from an earlier attach, so one holder never runs two polling loops.
        holder.visibilityJob?.cancel()
        holder.visibilityJob = lifecycleScope.launch(Dispatchers.Main) {
            porcentoVisivel(holder.itemView).collect { porcentagemVisivel ->
                val posicao = holder.absoluteAdapterPosition
                // The flow emits at most once, so each attach yields at most one view event; the
                // position check drops holders that are unbound (negative position) or beyond the
                // list.
                if (porcentagemVisivel >= 40 && posicao >= 0 && posicao < itemCount) {
                    AnalyticsCategoria(context).sendViewEvent(
                        screenName,
                        isQuadrado,
                        getItemAt(posicao).title ?: "",
                        posicao,
                        tituloComponente
                    )
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: CardViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops polling for a card that left the window; the next attach starts a fresh loop, so a
        // card scrolled back into view can be counted again.
        holder.visibilityJob?.cancel()
        holder.visibilityJob = null
    }

    /**
     * Emite a porcentagem visível da view uma vez, assim que ela atinge [stopPorcentagem],
     * verificando a cada segundo.
     */
    private fun porcentoVisivel(
        view: View,
        stopPorcentagem: Int = 40
    ): Flow<Int> {

        return flow {
            while (true) {
                /**
                 * Evitar dividir por zero.
                 */
                val width = if (view.width > 0) view.width else 1
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // Only width is measured, so this is the horizontally visible share: a 300 px wide
                // card with 150 px inside the visible rect gives 150*100/300 = 50, which meets the
                // default 40 and is emitted.
                val porcentagem = (rect.width() * 100) / width
                if (porcentagem >= stopPorcentagem) {
                    emit(porcentagem)
                    break
                }
                // The loop exits only after an emission, so until then it keeps polling until the
                // job is cancelled.
                delay(TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = getItemAt(position)

        // Null or blank colours leave the tint untouched; round cards have no tint view, so for
        // them the call has no effect.
        if (item.backgroundColor.isNullOrBlank().not()) {
            holder.setBackGround(item.backgroundColor ?: holder.itemView.context.getString(R.color.banner_vale_o_play))
        }

        holder.setTextTitle(item.title)
        holder.setImagem(item.title, item.image?.sizes?.s?.url)

        // The click event carries the position captured at bind time, and nothing happens when the
        // post has no url.
        holder.itemView.setOnClickListener {
            item.url?.let { url ->
                AnalyticsCategoria(context).sendClickEvent(
                    screenName,
                    isQuadrado,
                    item.title ?: "",
                    position,
                    tituloComponente
                )
                onClickListener.invoke(url)
            }
        }
    }

    internal fun getItemAt(position: Int): Post = list[position]

    private fun getBinding(
        isQuadrado: Boolean,
        parent: ViewGroup
    ): ViewBinding {
        // getItemViewType is not overridden, so every holder of one adapter uses the layout chosen
        // here.
        return if (isQuadrado) {
            UiCardCategoriaQuadradoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            UiCardCategoriaRedondoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }


    class CardViewHolder(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {

        /**
         * The layout is recognised from the binding's class, and the init block relies on this for
         * its casts.
         */
        private val isQuadrado: Boolean = view is UiCardCategoriaQuadradoBinding

        private val textView: TextView
        private val imageView: ImageView
        private val backGroundTintView: View?
        var visibilityJob: Job? = null

        init {
            if (isQuadrado) {
                val binding = view as UiCardCategoriaQuadradoBinding
                textView = binding.nomeCategoria
                imageView = binding.imagemCategoria
                // Only square cards expose a view to tint, their root; round cards keep null here.
                backGroundTintView = binding.root
            } else {
                val binding = view as UiCardCategoriaRedondoBinding
                textView = binding.nomeCategoria
                imageView = binding.imagemCategoria
                backGroundTintView = null
            }
        }

        fun setTextTitle(text: String?) {
            // A null title clears the text.
            textView.text = isTitleUpper(text) ?: ""
        }

        fun setImagem(textNome: String?, imageUrl: String?) {
            imageView.contentDescription = textNome ?: ""
            // A null url clears the image.
            if (imageUrl != null) imageView.loadImage(imageView.context, imageUrl) else imageView.setImageDrawable(null)
        }

        fun setBackGround(hexColor: String) {
            // A string that toColorIntOrNull cannot parse gives null and leaves the current tint
            // unchanged.
            val colorInt = hexColor.trim().toColorIntOrNull()
            colorInt?.let { backGroundTintView?.backgroundTintList = ColorStateList.valueOf(it) }
        }

        private fun isTitleUpper(text: String?): String? {
            // Square cards show titles in upper case, round cards show them as given.
            return if (isQuadrado) text?.uppercase() else text
        }
    }
}
