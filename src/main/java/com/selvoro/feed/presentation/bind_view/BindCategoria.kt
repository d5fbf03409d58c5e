/*
 * Defines the post-categorias custom post type and binds a category item into its screen. getDados
 * pulls out the title, the squared flag and the posts. onBind then either shows the title with a
 * CardCategoriaAdapter or hides the whole row. Visibility is set in both branches because the
 * holder can be recycled with different data.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.feed.R
import com.selvoro.feed.adapter.CardCategoriaAdapter
import com.selvoro.feed.databinding.ScreenCategoriaBinding
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.Post
import com.dortavik.feedcore.domain.model.CustomPost

object BindCategoria {
    const val TYPE = "post-categorias"
    private val LAYOUT = R.layout.screen_categoria

    fun getCustomPost() = CustomPost(TYPE, LAYOUT)

    fun onBind(
        context: Context,
        holder: RecyclerView.ViewHolder,
        item: Item?,
        screenTitle: String,
        lifecycleScope: LifecycleCoroutineScope,
        onCategoriaClick: (String) -> Unit
    ) {
        val binding = ScreenCategoriaBinding.bind(holder.itemView)
        val dados = getDados(item)

        if (dados != null) {
            val (categoria, isSquared, listPost) = dados
            binding.root.visibility = View.VISIBLE
            binding.categoriaTitle.text = categoria
            // A null title is shown as empty text and is passed to the adapter as an empty string.
            binding.categoriaList.adapter = CardCategoriaAdapter(
                context,
                listPost,
                screenTitle,
                categoria ?: "",
                isSquared,
                lifecycleScope,
                onCategoriaClick
            )
        } else binding.root.visibility = View.GONE
    }

    /**
     * Returns null, which hides the row, when the item, its content or its posts are missing, or
     * when posts is empty. A missing isSquared is treated as false.
     */
    private fun getDados(customPost: Item?): Triple<String?, Boolean, List<Post>>? {
        if (customPost == null) return null
        val content = customPost.content ?: return null
        val posts = content.posts
        if (posts.isNullOrEmpty()) return null
        val isSquared = content.isSquared ?: false
        return Triple(content.title, isSquared, posts)
    }
}
