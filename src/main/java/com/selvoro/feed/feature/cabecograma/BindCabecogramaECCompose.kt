/*
 * Pairs a feed custom post type with its layout and renders it: onBind binds the layout's view,
 * then builds Compose content from the post's first external data entry, showing the cabecograma
 * component and sending a view event, or hiding the root when there are no items.
 */
package com.selvoro.feed.feature.cabecograma

import android.content.Context
import android.view.View
import com.selvoro.baseviews.extensions.gone
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsCabecograma
import com.selvoro.feed.databinding.CabecogramaComponentBinding
import com.selvoro.feed.presentation.component.custom_post.CabecogramaECCustomPost
import com.dortavik.feedcore.domain.model.CustomPost

object BindCabecogramaECCompose {
    const val TYPE = "macroarea-cabecograma-estrela-da-casa"
    private val LAYOUT = R.layout.cabecograma_component

    /**
     * As a getter, each read builds a new CustomPost holding a fresh CabecogramaECCustomPost.
     */
    val customPost
        get() = CustomPost(
            TYPE,
            LAYOUT,
            CabecogramaECCustomPost()
        )

    fun onBind(
        view: View,
        custom: CabecogramaECCustomPost,
        onCabecogramaClick: (url: String) -> Unit,
        context: Context
    ) {
        with(CabecogramaComponentBinding.bind(view)) {
            cabecogramaComposeView.setContent {
                // A null or empty externalData list, or null items, leads to the run branch below.
                val data = custom.externalData?.firstOrNull()
                val items = data?.items
                items?.let {
                    CabecogramaComponent(
                        it,
                        onCabecogramaClick,
                        context
                    )
                    AnalyticsCabecograma(context).sendViewEventEC()
                } ?: run {
                    // Hide the component when there is nothing to show
                    root.gone()
                }
            }
        }
    }
}
