/*
 * Binds the columnist grouping rail into a RecyclerView row and manages whether it is collapsed or
 * expanded. getCustomPost pairs the type key with its layout, and onBind fills the title, the post
 * list, the footer text and the footer icon from the item's content. The faded flag lives in the
 * AgrupadorColunistaViewModel that is passed in, and each bind resets it to true. The flag is then
 * read back to choose between three posts and all posts, and to pick the footer string and icon.
 * The footer's click handler expands the rail once, and after that it forwards a remotely
 * configured URL to onPostClick.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.RemoteConfig
import com.selvoro.feed.R
import com.selvoro.feed.adapter.TrilhoAgrupadorColunistaAdapter
import com.selvoro.feed.databinding.ScreenTrilhoAgrupadorColunistaBinding
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.TrilhoAgrupadorColunistaCustomPost
import com.selvoro.feed.presentation.AgrupadorColunistaViewModel
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.Post
import com.dortavik.feedcore.domain.model.CustomPost

object BindTrilhoAgrupadorColunista {

    const val TYPE = "post-agrupador-materia-blog"
    private val LAYOUT = R.layout.screen_trilho_agrupador_colunista
    private const val REACT_BBB_URL = "react_BBB_url"

    /**
     * Pairs TYPE with the layout and a new TrilhoAgrupadorColunistaCustomPost, built again on each
     * call.
     */
    fun getCustomPost(): CustomPost {
        return CustomPost(
            TYPE,
            LAYOUT,
            TrilhoAgrupadorColunistaCustomPost()
        )
    }

    fun onBind(
        context: Context,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        onPostClick: (String) -> Unit,
        getCategoria: (String?) -> Categoria,
        agrupadorColunistaViewModel: AgrupadorColunistaViewModel
    ) {
        // Items of any other class leave the holder untouched, so a recycled view keeps whatever
        // it showed before.
        if (item is TrilhoAgrupadorColunistaCustomPost) {
            val binding = ScreenTrilhoAgrupadorColunistaBinding.bind(holder.itemView)
            binding.trilhoAgrupadorColunistaTitle.text =
                item.content?.title
            // Every bind starts collapsed, so a rail that was expanded before recycling shows
            // three posts again. The reads below also treat a null value as collapsed.
            agrupadorColunistaViewModel.setIsFaded(true)
            binding
                .trilhoAgrupadorColunistaList
                .adapter = setupAdapterTrilho(
                item?.content?.posts,
                agrupadorColunistaViewModel.isFaded.value ?: true,
                getCategoria,
                onPostClick
            )
            binding.trilhoAgrupadorColunistaFooter.text = getFooterText(
                context,
                agrupadorColunistaViewModel.isFaded.value ?: true,
                item?.content?.footer?.title ?: ""
            )
            binding.trilhoAgrupadorColunistaFooter.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                getFooterIcon(agrupadorColunistaViewModel.isFaded.value ?: true),
                0
            )
            // First tap expands the list; once expanded, the footer opens the configured URL
            binding.trilhoAgrupadorColunistaFooter.setOnClickListener {
                if (agrupadorColunistaViewModel.isFaded.value == true) {
                    // Inside this branch the value is true, so this always stores false. The
                    // rebuild below reads isFaded.value again, so the list, the text and the icon
                    // follow whatever state setIsFaded leaves there.
                    agrupadorColunistaViewModel.setIsFaded(
                        !(agrupadorColunistaViewModel.isFaded.value ?: true)
                    )
                    binding
                        .trilhoAgrupadorColunistaList
                        .adapter = setupAdapterTrilho(
                        item.content?.posts,
                        agrupadorColunistaViewModel.isFaded.value ?: true,
                        getCategoria,
                        onPostClick
                    )
                    binding.trilhoAgrupadorColunistaFooter.text = getFooterText(
                        context,
                        agrupadorColunistaViewModel.isFaded.value ?: true,
                        item.content?.footer?.title ?: ""
                    )
                    binding.trilhoAgrupadorColunistaFooter.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getFooterIcon(agrupadorColunistaViewModel.isFaded.value ?: true),
                        0
                    )
                } else {
                    // When expanded, the footer click passes on a URL that is read from
                    // RemoteConfig at click time.
                    onPostClick(reactBBBUrl)
                }
            }
        }
    }

    /**
     * This getter has no backing field, so every access queries RemoteConfig under REACT_BBB_URL.
     * A changed remote value is picked up on the next click.
     */
    private val reactBBBUrl: String
        get() {
            return RemoteConfig.getInstance().getString(REACT_BBB_URL)
        }

    /**
     * Collapsed rows get seta_baixo_ic and expanded rows get ic_seta_direita, set as the footer's
     * end drawable.
     */
    private fun getFooterIcon(isFaded: Boolean): Int {
        return if (isFaded) {
            R.drawable.seta_baixo_ic
        } else {
            R.drawable.ic_seta_direita
        }
    }

    /**
     * The footer title is passed as a format argument. Collapsed rows use
     * agrupador_colunista_footer_more and expanded rows use agrupador_colunista_footer_tudo, and
     * callers pass an empty string when the title is missing.
     */
    private fun getFooterText(context: Context, isFaded: Boolean, footer: String): String {
        return if (isFaded) {
            context.getString(R.string.agrupador_colunista_footer_more, footer)
        } else {
            context.getString(R.string.agrupador_colunista_footer_tudo, footer)
        }
    }

    /**
     * A new adapter is built on every state change rather than updating the current one. Its item
     * callback drops the second argument and forwards only the URL.
     */
    private fun setupAdapterTrilho(
        posts: List<Post>?,
        isFaded: Boolean,
        getCategoria: (String?) -> Categoria,
        onPostClick: (String) -> Unit
    ) = TrilhoAgrupadorColunistaAdapter(
        list = if (isFaded) {
            // Collapsed rows show at most three posts: five posts give the first three, two posts
            // stay two, and a null list stays null.
            posts?.take(3)
        } else {
            posts
        },
        getCategoria,
        onItemClick = { postUrl, _ ->
            onPostClick.invoke(postUrl)
        }
    )
}
