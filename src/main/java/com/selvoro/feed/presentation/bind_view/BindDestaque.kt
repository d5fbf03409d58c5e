/*
 * Defines the carousel custom post type and binds it. Items from the first external data entry
 * feed a DestaquePagerAdapter that is wired to the page indicator and every click callback. With
 * no items, the root is hidden and its height is set to zero. A later bind with items restores the
 * height to wrap content, which matters because views are recycled.
 */
package com.selvoro.feed.presentation.bind_view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.selvoro.feed.R
import com.selvoro.feed.adapter.DestaquePagerAdapter
import com.selvoro.feed.databinding.ScreenCarouselBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.VideoAdData
import com.selvoro.feed.presentation.component.custom_post.DestaqueCustomPost
import com.dortavik.feedcore.domain.model.CustomPost

object BindDestaque {
    const val TYPE = "macroarea-destaque-carrossel"
    private val LAYOUT = R.layout.screen_carousel

    fun getCustomPost() = CustomPost(TYPE, LAYOUT, DestaqueCustomPost())

    fun onBind(
        context: Context,
        activity: Activity,
        screenTitle: String,
        position: Int,
        view: View,
        custom: DestaqueCustomPost,
        getCategoria: (url: String?) -> Categoria,
        lifecycleOwner: LifecycleOwner,
        onDestaqueClick: (String) -> Unit,
        onVotacaoClick: (String) -> Unit,
        onCoberturaPostClick: (String) -> Unit,
        onVideoClick: (String?, String?, String?, VideoAdData?, String?) -> Unit
    ) {
        val binding = ScreenCarouselBinding.bind(view)
        // takeIf turns an empty list into null, so an empty carousel is hidden the same way as
        // missing data.
        val items =
            custom.externalData?.firstOrNull()?.items?.takeIf { it.isNotEmpty() }

        if (items != null) {
            binding.root.visibility = View.VISIBLE
            binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The indicator gets its page count before the adapter, which also receives the
            // indicator. For example, three items give three pages. The feed position is passed
            // along as a string.
            binding.carouselIndicador.setPagesCount(items.size)
            binding.carouselPager.adapter = DestaquePagerAdapter(
                context,
                activity,
                lifecycleOwner,
                screenTitle,
                items,
                binding.carouselIndicador,
                getCategoria,
                onDestaqueClick,
                onVotacaoClick,
                onCoberturaPostClick,
                onVideoClick,
                position.toString()
            )
        } else {
            binding.root.visibility = View.GONE
            binding.root.layoutParams.height = 0
        }
    }
}
