/*
 * Binds a nullable list of posts into columnist cards, each with an optional creator image and
 * verified badge, a title and a chapeu line. onBindViewHolder drives the whole card: it shows or
 * hides the image, fills both text views through the private setText extension, and colours the
 * title from the category getCategoria returns for the post URL. Each clickable part reports the
 * post URL, or an empty string when it is null, with the bound position through onItemClick.
 */
package com.selvoro.feed.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.architecture.extension.loadImage
import com.selvoro.feed.databinding.UiCardTrilhoAgrupadorColunistaBinding
import com.selvoro.feed.model.Categoria
import com.dortavik.feedcore.data.entity.Post

class TrilhoAgrupadorColunistaAdapter(
    val list: List<Post>?,
    val getCategoria: (String?) -> Categoria?,
    val onItemClick: (url: String, position: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<TrilhoAgrupadorColunistaAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list yields zero items, so onBindViewHolder is never asked for a position.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = UiCardTrilhoAgrupadorColunistaBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list?.get(position)?.also { post ->
            val view = holder.binding

            // Both image containers are shown or hidden together; the run branch handles a post
            // with no image or no thumbor URL.
            post.image?.thumborUrl?.also { image ->
                view.cardAgrupadorColunistaCreatorImageCv.visibility = View.VISIBLE
                view.cardAgrupadorColunistaVerifiedImageCv.visibility = View.VISIBLE

                view.cardAgrupadorColunistaCreatorImageIv.setColunistaImagem(
                    view.cardAgrupadorColunistaVerifiedImageIv,
                    post.title,
                    image.trim(),
                    itemClick = { onItemClick(post.url ?: "", position) }
                )
            }
                ?: run {
                    view.cardAgrupadorColunistaCreatorImageCv.visibility = View.GONE
                    view.cardAgrupadorColunistaVerifiedImageCv.visibility = View.GONE
                }

            view.cardAgrupadorColunistaTitle.setText(
                title = post.title,
                titleClick = { onItemClick(post.url ?: "", position) }
            )
            // The colour is set on every bind and falls back to the holder's stored colours, so a
            // recycled card does not keep a previous category's colour.
            getCategoria(post.url)?.backgroundColor?.also {
                view.cardAgrupadorColunistaTitle.setTextColor(
                    Color.parseColor(it)
                )
            } ?: view.cardAgrupadorColunistaTitle.setTextColor(holder.defaultTitleColors)

            view.cardAgrupadorColunistaCreatorName.setText(
                title = post.chapeu,
                titleClick = { onItemClick(post.url ?: "", position) }
            )
        }
    }

    // A null title hides the view; otherwise the view is made visible again, which recycled
    // holders hidden by an earlier bind need.
    private fun TextView.setText(title: String?, titleClick: (view: View) -> Unit = {}) {
        title?.run {
            visibility = View.VISIBLE
            setText(title)
            setOnClickListener(titleClick)
        } ?: run { visibility = View.GONE }
    }

    private fun ImageView.setColunistaImagem(
        verified: ImageView,
        title: String?,
        imageUrl: String?,
        itemClick: (view: View) -> Unit = {}
    ) {
        imageUrl?.run {
            loadImage(context, imageUrl)
            contentDescription = title
            setOnClickListener(itemClick)
        } ?: {
            visibility = View.GONE
            verified.visibility = View.GONE
        }
    }

    class ViewHolder(
        val binding: UiCardTrilhoAgrupadorColunistaBinding
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Captured once at creation, before any bind recolours the title, so it keeps the layout's
         * original colours.
         */
        val defaultTitleColors = binding.cardAgrupadorColunistaTitle.textColors
    }
}
