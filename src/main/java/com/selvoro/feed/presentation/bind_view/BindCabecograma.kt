/*
 * Defines the Cabecograma custom post type and binds its view. Items from the first external data
 * entry go into a centered, wrapping flexbox grid with a click callback. A view analytics event is
 * sent on every bind.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View
import com.selvoro.baseviews.extensions.visible
import com.selvoro.feed.R
import com.selvoro.feed.adapter.CabecogramaAdapter
import com.selvoro.feed.analytics.AnalyticsCabecograma
import com.selvoro.feed.databinding.ScreenCabecogramaBinding
import com.selvoro.feed.presentation.component.custom_post.CabecogramaBBBCustomPost
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.dortavik.feedcore.domain.model.CustomPost

object BindCabecograma {
    const val TYPE = "macroarea-cabecograma-bbb"
    private val LAYOUT = R.layout.screen_cabecograma

    fun getCustomPost() = CustomPost(TYPE, LAYOUT, CabecogramaBBBCustomPost())

    fun onBind(
        view: View,
        custom: CabecogramaBBBCustomPost,
        onCabecogramaClick: (String) -> Unit,
        context: Context
    ) {
        val binding = ScreenCabecogramaBinding.bind(view)
        val items = custom.externalData?.firstOrNull()?.items
        binding.root.visible()
        // When items is null, the adapter is cleared so a recycled view doesn't keep an old list.
        // The root is still made visible in that case.
        binding.cabecogramaParticipantesRv.adapter = if (items != null) CabecogramaAdapter(
            items,
            onCabecogramaClick,
            context
        ) else null
        // The layout manager receives the item count, or 0 when there are no items.
        val layoutManager = FlexBoxCabecograma(context, items?.size ?: 0)
        layoutManager.setJustifyContent(JustifyContent.CENTER)
        layoutManager.setFlexWrap(FlexWrap.WRAP)
        binding.cabecogramaParticipantesRv.layoutManager = layoutManager
        AnalyticsCabecograma(context).sendViewEvent()
    }
}
