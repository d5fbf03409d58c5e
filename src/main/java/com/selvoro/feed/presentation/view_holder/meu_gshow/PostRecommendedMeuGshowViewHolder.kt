/*
 * Binds a recommended-posts item to a horizontal carousel inside this holder's root view. It reads
 * the post's result of recommended objects. When that result succeeded with a non-empty list, it
 * shows the root and builds an adapter over up to five article cards, plus an optional preference
 * card and a trailing explore card. A failed result hides the root. Tapping an item that has a URL
 * passes the URL to onClick and then navigates to it.
 */
package com.selvoro.feed.presentation.view_holder.meu_gshow

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.baseviews.AnalyticsGeneric
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.visible
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.feed.R
import com.selvoro.feed.adapter.AdapterRecomendadosMeuGshow
import com.selvoro.feed.adapter.model.CardTrilhoRecomendadosMeuGshow
import com.selvoro.feed.databinding.TrilhoRecomendadoMeuGshowBinding
import com.selvoro.navigation.Navigator
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain
import com.dortavik.feedcore.presentation.ui.viewholder.PostRecommendedViewHolder

class PostRecommendedMeuGshowViewHolder(
    val activity: AppCompatActivity,
    val binding: TrilhoRecomendadoMeuGshowBinding,
    feedColor: String?,
    tenant: String = "",
    val screenName: String,
    val analytics: AnalyticsGeneric,
    val userInfo: UserInfoManager,
    val onClick: (String) -> Unit
) : PostRecommendedViewHolder(activity, binding.root, feedColor, AnalyticsUtil(), false) {
    override val tenant = tenant
    override var color: String? = feedColor

    override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {

        val layoutBinding = binding

        // Only the page-number view inside the indicator is hidden; the indicator itself stays as
        // laid out.
        layoutBinding.carouselIndicador.findViewById<View>(R.id.indicatorPageNumber).gone()
        val recyclerView = layoutBinding.recomendadosRv
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

        // setPost requires a PostRecommendedBaseDomain; postTrendsObjects is nullable, and when it
        // is null the adapter stays unset.
        val objetos = (post as PostRecommendedBaseDomain).postTrendsObjects

        // Stays null (clearing the list) unless the result holds a non-empty list
        var recomendadosAdapter: AdapterRecomendadosMeuGshow? = null

        objetos?.let { objetosResultados ->

            if (objetosResultados.isSuccess) {
                objetosResultados.getOrNull()?.let { recomendados ->
                    if (recomendados.isNotEmpty()) {
                        // Holders are recycled, so a root hidden by an earlier failed bind must be
                        // shown again here.
                        binding.root.visible()

                        with(recyclerView) {
                            visible()

                            recomendadosAdapter = AdapterRecomendadosMeuGshow(
                                listaPosts = setListaRecomendados(recomendados),
                                clickListener = { item, _ ->
                                    item.content.url?.let {
                                        onClick(it)
                                        Navigator(context).navigateTo(it)
                                    }
                                },
                                carouselIndicator = layoutBinding.carouselIndicador,
                                exploreButton = layoutBinding.exploreButton,
                                tenant = tenant,
                                activity = activity,
                                screenName = screenName,
                                userInfo = userInfo
                            )
                        }
                    }
                }
            }

            // A Result is either success or failure, so this runs only when isSuccess was false.
            objetosResultados.exceptionOrNull()?.let {
                binding.root.gone()
            }
        }

        // Assigned after all branches so a null adapter replaces whatever a previous bind left on
        // the recycled list.
        recyclerView.adapter = recomendadosAdapter
    }

    /**
     * Example: seven objects with no preference selected gives five article cards, a preference
     * card inserted at index 2, then explore, so the order is M, M, P, M, M, M, E; two objects
     * give M, M, E.
     */
    private fun setListaRecomendados(listaRecomendados: List<PostRecommendedObjectDomain>) =
        listaRecomendados
            .take(COUNT_LIST)
            .map { CardTrilhoRecomendadosMeuGshow(MATERIA_CARD, it) }
            .toMutableList()
            .apply {
                if (!userInfo.isRecPreferenceSelected() && size > 2) {
                    add(2, CardTrilhoRecomendadosMeuGshow(SELECAO_PREFERENCIA_CARD))
                }
                add(CardTrilhoRecomendadosMeuGshow(EXPLORAR_CARD))
            }

    /**
     * Card type codes passed as the first argument of CardTrilhoRecomendadosMeuGshow.
     */
    companion object {
        const val MATERIA_CARD = 0
        const val SELECAO_PREFERENCIA_CARD = 1
        const val EXPLORAR_CARD = 2
        /**
         * Caps how many recommended objects become article cards.
         */
        private const val COUNT_LIST = 5
    }
}
