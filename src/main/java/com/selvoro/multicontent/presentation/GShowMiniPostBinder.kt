/*
 * Binds mini-post cards in a generic draft list. The card shows either the editorial data carried
 * by the item or, for automatic posts, a recommendation list that is fetched once and cached on
 * the binder. bind picks the source, generateMiniPostPosition picks an index from the cache that
 * has not been shown yet, and setMiniPost fills the card, wires both click targets and reports the
 * load. The cached list, the used-index list and the click counter all live on the binder
 * instance, so every card it binds shares them.
 */
package com.selvoro.multicontent.presentation

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.toColorIntOrNull
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.feed.model.Categoria
import com.selvoro.googletagmanager.GoogleTagManagerHelper
import com.selvoro.googletagmanager.HorizonMulticontentTagHelper
import com.selvoro.multicontent.analytics.AnalyticsMiniPost
import com.selvoro.multicontent.databinding.ItemGshowMinipostBinding
import com.selvoro.multicontent.domain.IRecommendationRepository
import com.selvoro.multicontent.model.GShowMiniPost
import com.selvoro.multicontent.model.GShowNewMiniPost
import com.selvoro.multicontent.model.Image
import kotlin.random.Random

/**
 * getCategoria maps a post URL to its category, which is used for the badge and for analytics
 * labels; this binder always passes false to onClick.
 */
class GShowMiniPostBinder(val getCategoria: (String?) -> Categoria?,
        private val recommendationRepository: IRecommendationRepository,
        val context: Context,
        val onClick: (String, Boolean) -> Unit) : GenericBinder {

    companion object {
        private const val MULTICONTENT_TYPE = "mini-post"
        private const val CHUNK_COUNT = "1"
        private const val EMPTY_RECOMMENDATION_MINIPOST = "empty_recommendation_minipost"
    }

    /**
     * This is set only from a non-empty repository result, so while it stays empty every automatic
     * bind asks the repository again.
     */
    var listMiniPosts: List<GShowNewMiniPost> = emptyList()
    /**
     * Holds the indices of listMiniPosts already shown, in draw order; generateMiniPostPosition
     * clears it once it covers the whole list.
     */
    var indexUsedList: List<Int> = emptyList()
    var clickCount = 0

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val bind = (holder as MiniPostViewHolder).bind
        val gShowMiniPost = item as? GShowMiniPost
        val data = gShowMiniPost?.data

        // When the item or its data is null this comparison is false, so the item takes the
        // editorial branch, which only hides the label.
        if (data?.typePost.equals("automatico")) {
            bind.minipostParaVoce.setVisibility(View.VISIBLE)
            if (listMiniPosts.isEmpty()) {
                // The callback parameter shadows the field. A null result leaves the card as it
                // is, and an empty result hides the card and logs an event.
                recommendationRepository.getListMiniPosts { listMiniPosts ->
                    if (listMiniPosts != null) {
                        if (listMiniPosts.isEmpty()) {
                            bind.cardMinipost.setVisibility(View.GONE)
                            GoogleTagManagerHelper.logEvent(bind.root.context,
                                    EMPTY_RECOMMENDATION_MINIPOST)
                        } else {
                            // The field is cached before drawing because generateMiniPostPosition
                            // reads it, and Random.nextInt throws on a size of zero.
                            this.listMiniPosts = listMiniPosts
                            val position = generateMiniPostPosition()
                            setMiniPost(listMiniPosts[position], bind, false)
                            indexUsedList = indexUsedList.plus(position)
                            val event = AnalyticsMiniPost(context)
                            event.sendViewEvent(listMiniPosts[position].url.orEmpty(),
                                    listMiniPosts[position].title, false, null,
                                    getCategoria(listMiniPosts[position].url)?.title.orEmpty())
                        }
                    }
                }
            } else {
                // Reuses the cached list without a repository call and without sending a view
                // event.
                val position = generateMiniPostPosition()
                setMiniPost(listMiniPosts[position], bind, false)
                indexUsedList = indexUsedList.plus(position)
            }
        } else {
            bind.minipostParaVoce.setVisibility(View.GONE)
            data?.let {
                AnalyticsMiniPost(context)
                        .sendViewEvent(it.url, it.title, true, 0,
                                getCategoria(it.url)?.title.orEmpty())
                // Wraps the editorial data in a GShowNewMiniPost so it uses the same rendering
                // path, with isEditorial true for the click analytics.
                setMiniPost(GShowNewMiniPost(it.url, Image(it.imageUrl), title = it.title), bind, true)
            }
        }
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val binding = ItemGshowMinipostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MiniPostViewHolder(binding)
    }

    private class MiniPostViewHolder(val bind: ItemGshowMinipostBinding) : GenericHolder {
        override val rootView: CardView = bind.root
    }

    /**
     * Draws from 0 until the list size and redraws recursively while the value is in
     * indexUsedList. Once every index has been used, indexUsedList starts over.
     */
    fun generateMiniPostPosition(): Int {
        if (indexUsedList.size >= listMiniPosts.size) indexUsedList = emptyList()
        val randomIndex = Random.nextInt(listMiniPosts.size)
        // With three posts and indexUsedList [0, 2], a draw of 0 or 2 recurses until 1 comes up.
        // At [0, 1, 2] the list is reset first, so a free index always exists.
        return if (indexUsedList.contains(randomIndex)) {
            generateMiniPostPosition()
        } else {
            randomIndex
        }
    }

    fun setMiniPost(
            minipost: GShowNewMiniPost,
            itemView: ItemGshowMinipostBinding,
            isEditorial: Boolean
    ) {
        itemView.minipostTitulo.text = minipost.title.trim()
        setBackGroundImage(itemView.root.context, itemView.minipostImagem, minipost.image?.url)
        setMiniJujuba(itemView.root.context, itemView.minipostJujuba,
                getCategoria(minipost.url))
        // A card click sends an AnalyticsMiniPost click event as well as the tag click event,
        // while the minipostSaibaMais handler sends only the tag event. Both pass the URL to
        // onClick only when it is non-null.
        itemView.root.setOnClickListener {
            AnalyticsMiniPost(context).sendClickEvent(minipost.url,
                    minipost.title, isEditorial, null, getCategoria(minipost.url)?.title.orEmpty())
            onClickListener(minipost.url, itemView.minipostTitulo.text.toString())
            minipost.url?.let { onClick(it, false) }
        }
        itemView.minipostSaibaMais.setOnClickListener {
            onClickListener(minipost.url, itemView.minipostTitulo.text.toString())
            minipost.url?.let { onClick(it, false) }
        }
        // This runs on every setMiniPost call, so each bind reports one load with a chunk count of
        // one, whether the post came from the cache or not.
        HorizonMulticontentTagHelper().trackLoadMulticontent(minipost.url.orEmpty(),
                MULTICONTENT_TYPE, CHUNK_COUNT, minipost.title.orEmpty(), "true")
    }

    private fun onClickListener(url: String?, clickLabel: String) {
        // A null url is sent as the text "null" through toString, and the label is the trimmed
        // title shown on the card.
        clickCount++
        val now = System.currentTimeMillis().toString()
        HorizonMulticontentTagHelper().trackElementClicksMulticontent(url.toString(),
                MULTICONTENT_TYPE, clickCount.toString(), clickLabel, now)
    }

    private fun setBackGroundImage(context: Context, view: ImageView, url: String?) {
        url?.let {
            view.loadImage(context, url)
        }
    }

    /**
     * Does nothing when the category is null, and a color string that toColorIntOrNull cannot
     * parse leaves the current tint in place.
     */
    private fun setMiniJujuba(context: Context, view: ImageView, categoria: Categoria?) {
        categoria?.let {
            view.loadImage(context, categoria.imageUrl)
            categoria.backgroundColor
                    ?.trim()
                    ?.let { backgroundColor ->
                        backgroundColor.toColorIntOrNull()?.let { color ->
                            view.backgroundTintList = ColorStateList.valueOf(color)
                        }
                    }
        }
    }
}
