/*
 * Renders a related-articles block as a nested RecyclerView whose rows show article titles and
 * report taps through the listener given to the binder. createHolder inflates the block layout and
 * wires a fresh RelatedArticlesAdapter to its list. bind then only swaps that adapter's contents,
 * so one inner adapter is reused as the holder is recycled across blocks. Each row keeps a
 * reference to its bound article, so the click handler set up once at creation reports the current
 * link.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.draftjssdk.datatypeslocal.block.RelatedArticles
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

open class RelatedArticlesBinder(
    private val urlClickedListener: (String, Boolean) -> Unit
) : BaseDraftBlockBinder<RelatedArticles, RelatedArticlesBinder.RelatedArticlesViewHolder>() {

    /**
     * Replaces the rows of this holder's existing adapter rather than creating a new adapter per
     * bind.
     */
    override fun bind(item: RelatedArticles, holder: RelatedArticlesViewHolder) {
        holder.relatedArticlesAdapter.updateArticles(item.data.articles)
    }

    override fun createHolder(parent: ViewGroup): RelatedArticlesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_related_articles, parent, false)
        return RelatedArticlesViewHolder(view)
    }

    /**
     * Declared inner so its adapter can take the binder's urlClickedListener.
     */
    inner class RelatedArticlesViewHolder(override val rootView: View) : GenericHolder {
        val relatedArticlesAdapter = RelatedArticlesAdapter(urlClickedListener)
        private val recyclerView = rootView.findViewById<RecyclerView>(R.id.list_related_articles_recyclerview)

        init {
            recyclerView.adapter = relatedArticlesAdapter
        }
    }

    class RelatedArticlesAdapter(
        private val urlClickedListener: (String, Boolean) -> Unit
    ) : RecyclerView.Adapter<RelatedArticlesAdapter.ViewHolder>() {

        /**
         * The adapter's own copy of the rows; updateArticles refills it, so later changes to the
         * caller's list do not reach the adapter.
         */
        private val articles = mutableListOf<RelatedArticles.Article>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_related_articles, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return articles.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val article = articles[position]
            // Stored on the holder because the click listener from init reads it; without this, a
            // recycled row would report the link of the article it showed before.
            holder.article = article
            holder.itemView.findViewById<TextView>(R.id.related_articles_text).text = article.title
            holder.itemView.findViewById<TextView>(R.id.related_articles_text).setTextColor(article.style.colorPrimary)
        }

        fun updateArticles(articles: List<RelatedArticles.Article>) {
            this.articles.clear()
            this.articles.addAll(articles)
            // Full refresh, since the old and new lists are never compared.
            notifyDataSetChanged()
        }

        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            var article: RelatedArticles.Article? = null

            init {
                item.findViewById<TextView>(R.id.related_articles_text).movementMethod = LinkMovementMethod.getInstance()
                item.findViewById<TextView>(R.id.related_articles_text).setOnClickListener {
                    // Before the first bind article is null and a tap does nothing; the link is
                    // always reported with false as the second argument.
                    article?.let { article -> urlClickedListener(article.link, false) }
                }
            }
        }
    }
}
