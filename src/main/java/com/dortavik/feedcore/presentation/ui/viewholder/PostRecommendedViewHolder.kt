/*
 * Renders a recommendations block in the feed: a title over a horizontal list of cards, each
 * showing a title, an image and an optional badge icon. setPost casts the post, sets the heading,
 * installs a horizontal layout manager and builds a new adapter from the post's recommendation
 * result. Card clicks go to the feed events with the card's adapter position. Each card's badge is
 * chosen by matching a url path segment against the Jujubinha entries, and its visibility depends
 * only on the tenant.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain
import com.dortavik.feedcore.presentation.ui.PostViewsFactory

open class PostRecommendedViewHolder(
  context: Context?,
  view: View,
  open var color: String?,
  analyticsUtil: AnalyticsUtil,
  isDarkModeEnabled: Boolean = false,
  open val tenant: String = "",
  private val recommendationTitle:String? = ""
) :
  PostViewsFactory.Companion.PostViewHolder(context, view, color, analyticsUtil, isDarkModeEnabled) {

  private val trendsRecyclerView: RecyclerView by lazy { view.findViewById(R.id.trends_recycle_view) }
  private val trendsTitle: TextView by lazy { view.findViewById(R.id.trends_title) }

  override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
    // The cast throws ClassCastException if a post of any other type reaches this holder.
    val postTrendsDomain = post as PostRecommendedBaseDomain
    // recommendationTitle defaults to an empty string, so the resource fallback is used only when
    // null is passed explicitly; an empty string leaves the heading blank.
    trendsTitle.text = recommendationTitle?: context?.getString(R.string.post_trend_recommended_title)
    trendsRecyclerView.layoutManager =
      LinearLayoutManager(trendsRecyclerView.context, RecyclerView.HORIZONTAL, false)
    // When postTrendsObjects is null or the result is a failure, the adapter is set to null, so a
    // rebound holder shows no cards from an earlier post.
    trendsRecyclerView.adapter =
      postTrendsDomain.postTrendsObjects?.let { result ->
        result.getOrNull()?.let { trends ->
          PostRecommendedAdapter(trends) { trend, position ->
            postUiEvents?.postClickEvent(trend, position)
          }
        }
      }
  }

  inner class PostRecommendedAdapter(
    private val trends: List<PostRecommendedObjectDomain>,
    private val clickListener: (PostRecommendedObjectDomain, Int) -> Unit,
  ) : RecyclerView.Adapter<PostRecommendedAdapter.RecommendedItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedItemViewHolder {
      val view =
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_trend_recomendation,
          parent,
          false
        )
      return RecommendedItemViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: RecommendedItemViewHolder, position: Int) {
      holder.bind(trends[position])
    }

    override fun getItemCount(): Int {
      return trends.size
    }

    inner class RecommendedItemViewHolder(
      private val view: View,
      private val clickListener: (PostRecommendedObjectDomain, Int) -> Unit,
    ) : RecyclerView.ViewHolder(view) {

      fun bind(postTrendsDomain: PostRecommendedObjectDomain) = with(view) {
        val title = findViewById<TextView>(R.id.recommended_item_title)
        val image = findViewById<ImageView>(R.id.trend_item_image)
        val jujubaImage =findViewById<ImageView>(R.id.trend_item_jujuba)

        // The position is read at click time rather than at bind time, so it reflects any moves
        // since binding.
        view.setOnClickListener { clickListener(postTrendsDomain, bindingAdapterPosition) }

        // Line breaks are stripped so multi-line titles render on one line.
        title.text = postTrendsDomain.content.trendTitle?.replace("\n", "")
        image.loadImage(context, postTrendsDomain.content.imageUrl)

        jujubinhaSetup(view, postTrendsDomain, jujubaImage, tenant)
      }
    }
  }

  /**
   * Returns one Unit per enum entry; callers get nothing useful from the list.
   */
  private fun jujubinhaSetup(view: View, postTrendsDomain: PostRecommendedObjectDomain, jujubaImage: ImageView?, tenant:String): List<Unit> {
    // The second path segment of the content url identifies the jujubinha
    val url = postTrendsDomain.content.url?.removePrefix("https://")?.split("/")?.toTypedArray()
    // Holders are recycled, so the icon and tint are cleared first; otherwise a card with no match
    // would keep the previous card's badge.
    jujubaImage?.setImageDrawable(null)
    jujubaImage?.backgroundTintList = null
    return Jujubinha.values().map { jujubinha ->
      if (jujubinha.id == url?.getOrNull(1)) {
        jujubaImage?.loadImage(view.context, jujubinha.emojiUrl)
        jujubaImage?.backgroundTintList =
          jujubinha.backgroundColor.trim().toColorIntOrNull()?.let { ColorStateList.valueOf(it) }
      }
      // Visibility is recomputed on every iteration with the same outcome, so a matched badge is
      // still hidden for other tenants.
      if (tenant == TenantJujuba.GSHOW.value) {
        jujubaImage?.visibility = View.VISIBLE
      } else {
        jujubaImage?.visibility = View.GONE
      }
    }

  }

  /**
   * Color.parseColor throws IllegalArgumentException for strings it cannot parse; that is mapped
   * to null.
   */
  private fun String.toColorIntOrNull(): Int? {
    return try {
      Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
      null
    }
  }
}
