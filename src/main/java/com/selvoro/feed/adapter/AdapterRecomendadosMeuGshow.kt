/*
 * Feeds a RecyclerView carousel of recommended cards. It picks one of three card holders from each
 * item's type and binds article cards to their post. It keeps an outside page indicator and
 * explore button in step with the carousel. The indicator's page count is set from the list when
 * the adapter is built. Each time a card is attached to the window, the adapter moves the
 * indicator and shows or hides the button. Article clicks go to the supplied callback, and the
 * preferences card holder is given this adapter itself.
 */
package com.selvoro.feed.adapter

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.baseviews.extensions.invisible
import com.selvoro.baseviews.extensions.visible
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.feed.adapter.model.CardTrilhoRecomendadosMeuGshow
import com.selvoro.feed.presentation.component.ViewPagerIndicator
import com.selvoro.feed.presentation.view_holder.meu_gshow.CardExplorarViewHolder
import com.selvoro.feed.presentation.view_holder.meu_gshow.CardMateriaRecomendadoViewHolder
import com.selvoro.feed.presentation.view_holder.meu_gshow.CardSelecaoPreferenciasViewHolder
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain
import android.view.ViewGroup

class AdapterRecomendadosMeuGshow(
    var listaPosts: List<CardTrilhoRecomendadosMeuGshow>,
    private val clickListener: (contentObjectDomain: PostRecommendedObjectDomain, getAdapterParity: Int?) -> Unit,
    private val carouselIndicator: ViewPagerIndicator,
    private val exploreButton: Button,
    private val tenant: String,
    private val activity: AppCompatActivity,
    private val screenName: String,
    private val userInfo: UserInfoManager
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val MATERIA_CARD_VIEW_HOLDER_TYPE = 0
        const val SELECAO_PREFERENCIA_CARD_VIEW_HOLDER_TYPE = 1
        const val EXPLORAR_CARD_VIEW_HOLDER_TYPE = 2
    }

    init {
        // This is set once from the first list, so assigning a new listaPosts later leaves the
        // page count unchanged.
        carouselIndicator.setPagesCount(listaPosts.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MATERIA_CARD_VIEW_HOLDER_TYPE -> CardMateriaRecomendadoViewHolder.from(parent, clickListener, tenant, activity, screenName)
            SELECAO_PREFERENCIA_CARD_VIEW_HOLDER_TYPE -> CardSelecaoPreferenciasViewHolder.from(parent, this, userInfo)
            EXPLORAR_CARD_VIEW_HOLDER_TYPE -> CardExplorarViewHolder.from(parent, userInfo)
            else -> CardExplorarViewHolder.from(parent, userInfo)
        }
    }

    /**
     * Unknown item types map to -1; onCreateViewHolder turns that into an explore card, and
     * onBindViewHolder leaves it unbound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listaPosts[position].type) {
            MATERIA_CARD_VIEW_HOLDER_TYPE -> MATERIA_CARD_VIEW_HOLDER_TYPE
            SELECAO_PREFERENCIA_CARD_VIEW_HOLDER_TYPE -> SELECAO_PREFERENCIA_CARD_VIEW_HOLDER_TYPE
            EXPLORAR_CARD_VIEW_HOLDER_TYPE -> EXPLORAR_CARD_VIEW_HOLDER_TYPE
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            MATERIA_CARD_VIEW_HOLDER_TYPE -> (holder as CardMateriaRecomendadoViewHolder).bind(
                listaPosts[position].post ?: return
            )
            SELECAO_PREFERENCIA_CARD_VIEW_HOLDER_TYPE -> (holder as CardSelecaoPreferenciasViewHolder).bind()
            EXPLORAR_CARD_VIEW_HOLDER_TYPE -> (holder as CardExplorarViewHolder).bind()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.absoluteAdapterPosition
        // The indicator page is one less than the attached holder's position, so attaching
        // position 3 selects page 2.
        carouselIndicator.setCurrentPage(position - 1)

        //Este item é o cartão de esplorar -> Remover o botão explorar
        if (position >= listaPosts.size - 1) {
            exploreButton.invisible()
        } else {
            exploreButton.visible()
        }
    }

    override fun getItemCount(): Int {
        return listaPosts.size
    }
}
