/*
 * Binds a trend aggregate post by giving the nested trends RecyclerView a new adapter over the
 * post's trend list. Each row shows a 1-based rank and the trend title; a tap on the row logs an
 * analytics click and then passes the trend to postUiEvents.postClickEvent. The adapter and its
 * row holder are inner classes so rows can read the outer holder's analyticsUtil and
 * isDarkModeEnabled, and the title colour comes from color only when dark mode is off.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.gone
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostTrendAggregate
import com.dortavik.feedcore.domain.model.PostTrendsDomain
import com.dortavik.feedcore.presentation.ui.PostViewsFactory

class PostTrendViewHolder(context: Context?, view: View, feedColor: String?, private val analyticsUtil: AnalyticsUtil, isDarkModeEnabled: Boolean) :
    PostViewsFactory.Companion.PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled) {
        /**
         * Read in setPost and handed to each new adapter, so a change to it only shows after the
         * next setPost.
         */
        var color: String? = feedColor

        private val trensdRecyclerView: RecyclerView by lazy {
          view.findViewById(R.id.trends_recycle_view)
        }

        override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
            // The cast smart-casts post for the next line; any other Post subtype throws
            // ClassCastException here.
            post as PostTrendAggregate
            // Each bind installs a new adapter, so a recycled holder drops the previous post's
            // rows. With a null postUiEvents, taps are still logged but go nowhere else.
            trensdRecyclerView.adapter = TrendsAdapter(post.postTrendsDomain, color) { postTrendsDomain ->
                postUiEvents?.postClickEvent(postTrendsDomain)
            }
        }

        inner class TrendsAdapter(private val trends: List<PostTrendsDomain>, private val color: String?, private val clickListener: (PostTrendsDomain) -> Unit) : RecyclerView.Adapter<TrendsAdapter.TrendsViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendsViewHolder {
                LayoutInflater.from(parent.context).inflate(R.layout.item_trend, parent, false).also {
                    return TrendsViewHolder(it, clickListener, color)
                }
            }

            override fun onBindViewHolder(holder: TrendsViewHolder, position: Int) {
                if (trends.isNotEmpty()) {
                    holder.bind(trends[position], position)
                }
            }

            override fun getItemCount(): Int {
                return trends.size
            }

            inner class TrendsViewHolder(
                private val view: View,
                private val clickListener: (PostTrendsDomain) -> Unit,
                private val color: String?,
            ) : RecyclerView.ViewHolder(view) {
                @SuppressLint("SetTextI18n")
            fun bind(postTrendsDomain: PostTrendsDomain, listPosition: Int) {
                    val titleCount = view.findViewById<TextView>(R.id.trend_item_position)
                    val titleTxt = view.findViewById<TextView>(R.id.trend_item_title)
                    val containerTrend: ViewGroup = view.findViewById(R.id.trend_item_container)
                    val separatorTrend: View = view.findViewById(R.id.trend_item_separator)
                    // Shifts the 0-based index to the shown rank: index 0 shows "1 ", index 4
                    // shows "5 ".
                    val position = listPosition + 1

                    containerTrend.setOnClickListener {
                        // bindingAdapterPosition is read when the tap happens and is 0-based,
                        // unlike the shown rank.
                        analyticsUtil.sendClickEventFeedPost(postTrendsDomain, bindingAdapterPosition)
                        clickListener(postTrendsDomain)
                    }
                    titleCount.text = "$position "
                    // The outer holder's flag decides this; in dark mode the title keeps its
                    // layout colour, otherwise color must be a string Color.parseColor accepts.
                    if (!this@PostTrendViewHolder.isDarkModeEnabled) {
                        titleTxt.setTextColor(Color.parseColor(color))
                    }
                    titleTxt.text = postTrendsDomain.trendTitle?.replace("\n", "")

                    // Only the row with rank 5 (index 4) hides its separator.
                    if (position == 5) {
                        separatorTrend.gone()
                    }
                }
            }
        }

    }
