/*
 * Shows a "most read" rail of ranked entries. bind sets the title, asks the recommendation
 * repository for the list at the item's Android route and, in the repository's callback, puts a
 * MaisLidasAdapter on the rail's list. Each bind also reports a load event, and each entry tap
 * goes through onClick, which forwards the url and reports a click with a running count. The casts
 * in bind require a holder made by createGenericHolder and a GShowMaisLidas item.
 */
package com.selvoro.multicontent.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.feed.model.Categoria
import com.selvoro.googletagmanager.HorizonMulticontentTagHelper
import com.selvoro.multicontent.R
import com.selvoro.multicontent.adapter.MaisLidasAdapter
import com.selvoro.multicontent.databinding.ListTrilhoBinding
import com.selvoro.multicontent.domain.IRecommendationRepository
import com.selvoro.multicontent.model.GShowMaisLidas

class GShowMaisLidasBinder(
        internal val getCategoria: (String?) -> Categoria?,
        private val recommendationRepository: IRecommendationRepository,
        val onPostClick: (url: String, isVideo: Boolean) -> Unit
) : GenericBinder {

    companion object {
        private const val MULTICONTENT_TYPE = "maislidas"
    }

    /**
     * Every item this binder binds shares this counter, and it is only ever increased, so it
     * counts taps across all rails rather than per rail.
     */
    private var clickCount: Int = 0

    override fun bind(item: GenericItem, holder: GenericHolder) {
        val bind = (holder as ListMaisLidasViewHolder).bind
        item as GShowMaisLidas
        bind.trilhoTitulo.text = bind.root.context.getString(R.string.list_mais_lidas_titulo_text)
        val routes = item.data.routes
        // With no routes or no Android route, no request is made and the list keeps whatever
        // adapter it had before.
        routes?.android?.let { android ->
            recommendationRepository.getListMaisLidas(android) { listLidas ->
                bind.trilhoList.adapter = MaisLidasAdapter(listLidas?.mapIndexed { index, gShowLidasDados ->
                            // Videos use the detail-size image, other items the plain image url
                            val url = when {
                                gShowLidasDados.video != null -> {
                                    gShowLidasDados.image?.sizes?.detail?.url ?: ""
                                }
                                else -> {
                                    gShowLidasDados.image?.url ?: ""
                                }
                            }
                            // A missing entry url becomes an empty string, the same fallback used
                            // for the image url.
                            GShowMaisLidas.Item(index + 1, gShowLidasDados.url
                                    ?: "", gShowLidasDados.title, url)
                        }
                        ?: emptyList(), this.getCategoria) {
                    // The rail title is read when the tap happens and is sent as the container
                    // name.
                    onClick(it, bind.trilhoTitulo.text.toString())
                }
            }
        }

        // This fires on every bind, whether or not the repository callback runs; "10" and "false"
        // are fixed values.
        HorizonMulticontentTagHelper().trackLoadMulticontent(
            item.url,
            MULTICONTENT_TYPE,
            "10",
            bind.trilhoTitulo.text.toString(),
            "false",
        )
    }

    private fun onClick(url: String, containerName: String) {
        // isVideo is always false here, even for entries that carry a video.
        onPostClick(url, false)
        // The counter is increased before tracking, so the first tap reports "1".
        clickCount += 1

        HorizonMulticontentTagHelper().trackElementClicksMulticontent(
            url,
            MULTICONTENT_TYPE,
            clickCount.toString(),
            containerName,
            System.currentTimeMillis().toString()
        )
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListTrilhoBinding.inflate(layoutInflater, parent, false)
        return ListMaisLidasViewHolder(binding)
    }

    private class ListMaisLidasViewHolder(val bind: ListTrilhoBinding) : GenericHolder {
        override val rootView: ConstraintLayout
            get() = bind.root
    }
}
