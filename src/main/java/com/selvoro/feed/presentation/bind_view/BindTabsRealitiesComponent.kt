/*
 * Binds the "post-tabs" feed component, a row of tabs above a horizontal list of articles. On each
 * bind a coroutine asks the repository for the tab lists. A null or empty result hides the whole
 * item. Otherwise the lists at index 0, 1 and 2 are tagged as Novidades, TaBombando and
 * Recomendado, then merged and deduplicated by id. Selecting a tab filters that merged list by
 * type, swaps the articles adapter and sends an analytics event. The Novidades articles are shown
 * first.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.baseviews.extensions.gone
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TabsAdapter
import com.selvoro.feed.adapter.TabsMateriaAdapter
import com.selvoro.feed.analytics.AnalyticsComponenteTabs
import com.selvoro.feed.data.TabsRecommendationRepository
import com.selvoro.feed.databinding.ComponenteTabsBbbBinding
import com.selvoro.feed.model.Content
import com.selvoro.feed.model.PostTabs
import com.selvoro.feed.model.TabsType
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.component.custom_post.TabsCustomPost
import com.dortavik.feedcore.domain.model.CustomPost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object BindTabsRealitiesComponent {
    const val TYPE = "post-tabs"
    private val LAYOUT: Int = R.layout.componente_tabs_bbb

    /**
     * Pairs TYPE with this layout and a TabsCustomPost so the feed can build views for this post
     * type.
     */
    fun getCustomPosts(): CustomPost {
        return CustomPost(TYPE, LAYOUT, TabsCustomPost())
    }

    fun onBind(
        holder: RecyclerView.ViewHolder,
        context: Context,
        repository: TabsRecommendationRepository,
        scope: CoroutineScope,
        onClick: (url: String) -> Unit,
        onVideoClick: (
            url: String,
            thumbnail: String,
            videoId: String,
            videoAdData: VideoAdData?,
            labelName: String
        ) -> Unit
    ) {
        // Binds to the holder's existing item view, so nothing new is inflated on each bind.
        val binding: ComponenteTabsBbbBinding = ComponenteTabsBbbBinding.bind(holder.itemView)
        // These locals are captured by the callbacks below. They are assigned only in the
        // non-empty branch, before the tab adapter that reads listaUnificada is attached.
        lateinit var listaUnificada: List<PostTabs>
        lateinit var topList: List<PostTabs>
        lateinit var recentList: List<PostTabs>
        lateinit var recommendedList: List<PostTabs>
        scope.launch {
            repository.getTabMaterias { listOfMaterias ->
                if (listOfMaterias.isNullOrEmpty())
                    binding.root.gone()
                else {
                    binding.root.visibility = View.VISIBLE
                    recentList = listOfMaterias[0]
                    // onEach changes postType on the PostTabs objects themselves, so the same
                    // object placed in two lists ends up with the type of whichever list is tagged
                    // last.
                    recentList.onEach {
                        it.postType = TabsType.Novidades
                    }
                    topList = listOfMaterias[1]
                    topList.onEach {
                        it.postType = TabsType.TaBombando
                    }
                    recommendedList = listOfMaterias[2]
                    recommendedList.onEach {
                        it.postType = TabsType.Recomendado
                    }
                    // Junta as listas das abas em uma lista simples
                    val listDeMaterias = listOf(recentList, topList, recommendedList).flatten()
                    // Remove postagens repetidas baseado pelo id
                    val setPostagens = hashSetOf<Any?>()
                    val listaSemRepetidas = arrayListOf<PostTabs>()
                    // Keeps the first post seen for each id, in the order recent, top,
                    // recommended. For example, if id "a" is in both recent and top, only the
                    // recent copy is kept, so the TaBombando tab will not show it.
                    for (materia in listDeMaterias) {
                        if (setPostagens.add(materia.id)) {
                            listaSemRepetidas.add(materia)
                        }
                    }
                    listaUnificada = listaSemRepetidas

                    binding.tabsRv.adapter = TabsAdapter(context).apply {
                        // Runs each time a tab is chosen. Only the Novidades tab gets the blank
                        // trailing item, matching the initial list built below.
                        onTabSelected = { type ->
                            listaUnificada.filter { it.postType == type }.apply {
                                val materias = toMutableList()
                                if (type == TabsType.Novidades) {
                                    materias.add(
                                        PostTabs(
                                            "",
                                            Content("", null, "", null, "", ""),
                                            "",
                                            TabsType.Novidades,
                                            true
                                        )
                                    )
                                }
                                // Creates a new adapter for every selection. The holder position
                                // and title are read at selection time, not at bind time.
                                binding.materiasRv.adapter = TabsMateriaAdapter(
                                    materias,
                                    context,
                                    onClick,
                                    onVideoClick,
                                    holder.absoluteAdapterPosition,
                                    binding.tabsTitle.text.toString()
                                )
                                // Sends one tab-click event per selection, using the same position
                                // and title as the adapter.
                                AnalyticsComponenteTabs(context).sendClickTabEvent(
                                    holder.absoluteAdapterPosition,
                                    type, binding.tabsTitle.text.toString()
                                )
                            }

                        }
                    }
                    binding.tabsRv.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    // The initial content uses the raw recentList rather than the deduplicated
                    // merged list. Repeated ids inside recentList therefore show here but are
                    // dropped once the Novidades tab is selected again.
                    val listNovidades = mutableListOf<PostTabs>().apply {
                        addAll(recentList)
                        // Item em branco ao final da lista de novidades
                        add(
                            PostTabs(
                                "",
                                Content("", null, "", null, "", ""),
                                "",
                                TabsType.Novidades,
                                true
                            )
                        )
                    }
                    binding.materiasRv.adapter = TabsMateriaAdapter(
                        listNovidades,
                        context, onClick, onVideoClick,
                        holder.absoluteAdapterPosition,
                        binding.tabsTitle.text.toString()
                    )
                    // Both lists scroll horizontally, and each is given its own layout manager.
                    binding.materiasRv.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                }
            }
        }
    }
}
