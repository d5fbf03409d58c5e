/*
 * Renders a medal-board post in a feed. The outer holder sets the title, tints the full-board link
 * and the chevron with the feed colour, wires the header click, and hands the post's medal rows to
 * a nested adapter. Data flows from setPost, which casts the Post, into MedalBoardAdapter, which
 * inflates one row layout per item and binds each row's position, flag, name and medal counts. The
 * tint colour is the feedColor held by the base PostViewHolder.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.renderSvg
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.domain.model.MedalBoardDomain
import com.dortavik.feedcore.domain.model.MedalItems
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.presentation.ui.PostViewsFactory

class PostMedalBoardViewHolder(
    context: Context?,
    view: View,
    feedColor: String,
    analyticsUtil: AnalyticsUtil,
    isDarkModeEnabled: Boolean
) : PostViewsFactory.Companion.PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled) {

    /**
     * Each view is looked up once, on first access, and then reused for later binds of this
     * recycled holder.
     */
    private val medalBoardRecyclerView: RecyclerView by lazy { view.findViewById(R.id.native_rv_medal_board) }
    private val fullMedalBoard: TextView by lazy { view.findViewById(R.id.native_full_medal_board) }
    private val medalBoardTitle: TextView by lazy { view.findViewById(R.id.native_medal_board_title) }
    private val medalBoardChevron: ImageView by lazy { view.findViewById(R.id.native_medal_board_chevron) }
    private val medalBoardClickContainer: LinearLayoutCompat by lazy { view.findViewById(R.id.native_medal_board_click_container) }

    override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
        // Only a MedalBoardDomain can be bound here; any other Post subtype makes this cast throw
        // ClassCastException.
        val medalBoardDomain = post as MedalBoardDomain

        medalBoardTitle.text = medalBoardDomain.title
        // Color.parseColor throws IllegalArgumentException unless feedColor is a colour string it
        // can parse, such as #RRGGBB.
        fullMedalBoard.setTextColor(Color.parseColor(feedColor))
        // SRC_IN keeps the chevron's shape and alpha but replaces its colour with the feed colour.
        medalBoardChevron.setColorFilter(
            Color.parseColor(feedColor),
            PorterDuff.Mode.SRC_IN
        )

        // The listener is replaced on each bind, so it always posts the item bound last; with a
        // null postUiEvents the click does nothing.
        medalBoardClickContainer.setOnClickListener {
            postUiEvents?.postClickEvent(medalBoardDomain)
        }

        // A fresh adapter on each bind keeps rows from a previous post out of the inner list.
        medalBoardRecyclerView.adapter = MedalBoardAdapter(medalBoardDomain.medalItems)
    }

    class MedalBoardAdapter(private val medalItems: List<MedalItems>)
        : RecyclerView.Adapter<MedalBoardAdapter.MedalBoardItemViewHolder>() {
        /**
         * attachToRoot is false because the RecyclerView adds the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalBoardItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.native_medal_board_item, parent, false)
            return MedalBoardItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: MedalBoardItemViewHolder, position: Int) = holder.bind(medalItems[position])

        override fun getItemCount(): Int = medalItems.size

        class MedalBoardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The row's views are looked up again on every bind rather than cached in the holder.
             */
            fun bind(medalItems: MedalItems) {
                val brazilHighlight = itemView.findViewById<View>(R.id.native_medal_board_brazil_highlight)
                val countryPosition = itemView.findViewById<TextView>(R.id.native_medal_board_country_position)
                val countryFlag = itemView.findViewById<ImageView>(R.id.native_board_medal_country_flag)
                val countryName = itemView.findViewById<TextView>(R.id.native_medal_board_country_name)
                val countryMedalGold = itemView.findViewById<TextView>(R.id.native_medal_board_country_medal_gold)
                val countryMedalSilver = itemView.findViewById<TextView>(R.id.native_medal_board_country_medal_silver)
                val countryMedalBronze = itemView.findViewById<TextView>(R.id.native_medal_board_country_medal_bronze)
                val countryTotalMedal = itemView.findViewById<TextView>(R.id.native_medal_board_country_total_medal)

                // The highlight is shown or hidden on every bind, so a recycled row never keeps a stale state.
                brazilHighlight.visibility = if (medalItems.shouldShowHighlight) View.VISIBLE else View.GONE

                // Ranking and medal counts are shown exactly as supplied, with no formatting here.
                countryPosition.text = medalItems.ranking
                countryFlag.renderSvg(medalItems.countryFlag)
                countryName.text = medalItems.countryName
                countryMedalGold.text = medalItems.gold
                countryMedalSilver.text = medalItems.silver
                countryMedalBronze.text = medalItems.bronze
                countryTotalMedal.text = medalItems.total
            }
        }
    }
}
