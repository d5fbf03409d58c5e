/*
 * Binds a grouped feed card that shows a header title, a list of inflated sub-post rows and a
 * footer that either expands the list or opens the group. setPost clears the container, adds at
 * most three rows unless the group is flagged to show all, and then configures the footer.
 * Pressing an expandable footer calls expandPosts, which appends the remaining rows, sets
 * showAllPosts and rebuilds the footer as a plain link. postPosition is shared by these methods
 * and tracks the index of the last row added, which the footer click reports.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.loadImageWithCircleCropTransformation
import com.selvoro.architecture.extension.visible
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.customcomponent.model.CustomImagePost
import com.dortavik.feedcore.domain.model.customcomponent.toCircle
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupador
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupadorItem

/**
 * ViewHolder de um post agrupador
 * */
@Suppress("PrivatePropertyName")
internal class PostAgrupadorViewHolder(
    context: Context?,
    view: View,
    feedColor: String,
    private val analyticsUtil: AnalyticsUtil? = null,
    var isDarkModeEnabled: Boolean = false,
    private val customImagePostAgrupador: CustomImagePost? = null,
) : BaseViewHolder(context, view) {

    /**
     * CHEVRON_ROTATION_TO_DOWN marks an expandable footer and CHEVRON_ROTATION_TO_RIGHT marks a
     * link footer. MAXIMUM_SUBITEMS_COLLAPSED is the number of rows shown before expansion.
     */
    companion object {
        const val SPECIES_BLOG_TYPE = "Blog"
        const val CHEVRON_ROTATION_TO_DOWN = 90f
        const val CHEVRON_ROTATION_TO_RIGHT = 0f
        const val MAXIMUM_SUBITEMS_COLLAPSED = 3
    }

    private val headerTitle by lazy { view.findViewById<TextView>(R.id.post_agrupador_materia_header_title) }
    private val postsContainer by lazy { view.findViewById<LinearLayout>(R.id.post_agrupador_materia_inner_posts_container) }
    private val footerTitle by lazy { view.findViewById<TextView>(R.id.post_agrupador_materia_footer_title) }
    private val imgChevron by lazy { view.findViewById<ImageView>(R.id.post_agrupador_materia_footer_chevron) }
    private val tagNew by lazy { view.findViewById<View>(R.id.tag_new) }
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
     * malformed feedColor fails at construction.
     */
    private val tenantColor = Color.parseColor(feedColor)

    /**
     * Index of the most recently added sub-item. After binding it holds the last shown index.
     */
    private var postPosition: Int = 0

    fun setPost(
        postAgrupador: PostAgrupador,
        postUiEvents: FeedUiEvents?
    ) {
        headerTitle.text = postAgrupador.headerTitle
        // The tag is only updated when a tagNew value is configured. It is shown when any sub-post
        // URL contains that value.
        customImagePostAgrupador?.tagNew
            ?.let { tag -> hasVisibility(tagNew, postAgrupador.posts.any { it.url?.contains(tag) == true }) }

        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Clearing the container first keeps rebinding a recycled holder from stacking rows from
        // an earlier bind.
        postsContainer.removeAllViews()

        // A row is skipped only when its index is 3 or more and showAllPosts is false. With five
        // posts collapsed, indices 0 to 2 are added and postPosition ends at 2.
        postAgrupador.posts.forEachIndexed { i, element ->
            if (!(i >= MAXIMUM_SUBITEMS_COLLAPSED && !postAgrupador.showAllPosts)) {
                postPosition = i
                addNewPost(inflater, element, postUiEvents, i, postAgrupador.type)
            }
        }

        // In dark mode the tenant color is not applied, so the layout's own colors stay.
        if (!isDarkModeEnabled) {
            footerTitle.setTextColor(tenantColor)
            imgChevron.setColorFilter(tenantColor)
        }

        // The divider under the last row is hidden so the card does not end with a separator line.
        setLastPostDividerVisibility(View.GONE)
        // The footer is expandable only when there are more posts than are shown. For example,
        // five posts collapsed gives true, while three posts or showAllPosts gives false.
        setupFooter(
            postAgrupador,
            postUiEvents,
            postAgrupador.posts.size > MAXIMUM_SUBITEMS_COLLAPSED && !postAgrupador.showAllPosts,
            postPosition
        )
    }

    /**
     * Acts on the divider of whichever row is currently last. It does nothing on an empty
     * container or when the row has no divider view.
     */
    private fun setLastPostDividerVisibility(dividerVisibility: Int) {
        if (postsContainer.childCount == 0) return

        val lastChild = postsContainer.getChildAt(postsContainer.childCount - 1)
        val dividerView = lastChild.findViewById<View>(R.id.post_agrupador_item_divider)

        dividerView?.visibility = dividerVisibility
    }

    private fun addNewPost(
        inflater: LayoutInflater,
        element: PostAgrupadorItem?,
        postUiEvents: FeedUiEvents?,
        index: Int,
        type: String?,
    ) {
        // Each call inflates a fresh row, so the default visibilities are restored before the
        // gone() calls below.
        val itemView = inflater.inflate(R.layout.post_agrupador_item, null)
        val itemViewChapeu by lazy { itemView.findViewById<TextView>(R.id.post_agrupador_item_chapeu) }
        val itemViewTitle by lazy { itemView.findViewById<TextView>(R.id.post_agrupador_item_title) }
        val itemViewImage by lazy { itemView.findViewById<ImageView>(R.id.post_agrupador_item_image) }
        val viewClick by lazy { itemView.findViewById<View>(R.id.post_agrupador_view_click) }
        val playIconView by lazy { itemView.findViewById<View>(R.id.post_agrupador_play_icon_container) }
        val playIcon by lazy { itemView.findViewById<ImageView>(R.id.post_agrupador_play_video_icon_center) }
        val cardviewAgrupador by lazy { itemView.findViewById<CardView>(R.id.post_agrupador_item_cardview) }

        itemViewChapeu.text = element?.chapeu
        itemViewTitle.text = element?.title

        if (!isDarkModeEnabled) itemViewTitle.setTextColor(tenantColor)

        // A blank videoId counts as no video, so the play overlay is hidden.
        if (element?.videoId.isNullOrBlank()) {
            playIconView.gone()
        } else {
            playIconView.visible()
            if (!isDarkModeEnabled) playIcon.setColorFilter(tenantColor)
        }

        // The click reports the item together with its index among all posts, not among the
        // visible rows.
        viewClick.setOnClickListener {
            element?.let { item ->
                postUiEvents?.postClickEvent(item, index)
                analyticsUtil?.sendClickEventFeedPost(item, index)
            }
        }

        if (element?.imageUrl.isNullOrEmpty()) itemViewImage.gone()

        if (element?.chapeu.isNullOrEmpty()) itemViewChapeu.gone()

        // Without a context, no image is loaded and the card shape is left unchanged.
        context?.let {
            // Blog posts get a circle-cropped image and a circular card. Other posts use the
            // configured corner radius when there is one.
            if (element?.species == SPECIES_BLOG_TYPE) {
                itemViewImage.loadImageWithCircleCropTransformation(it, element?.imageUrl)
                cardviewAgrupador.toCircle()
            } else {
                itemViewImage.loadImage(it, element?.imageUrl)
                customImagePostAgrupador?.let { cardviewAgrupador.radius = it.radius }
            }
        }

        postsContainer.addView(itemView)
    }

    private fun setupFooter(
        post: PostAgrupador,
        postUiEvents: FeedUiEvents?,
        isExpandable: Boolean,
        postPosition: Int
    ) {

        if (isExpandable) {
            footerTitle.visibility = View.VISIBLE
            imgChevron.visibility = View.VISIBLE
            footerTitle.text =
                context?.getString(R.string.post_group_footer_prefix_more, post.footerTitle ?: "")
            imgChevron.rotation = CHEVRON_ROTATION_TO_DOWN

            // The shared listener lets the title and the chevron both trigger expansion.
            val listener = View.OnClickListener { expandPosts(post, postUiEvents) }
            footerTitle.setOnClickListener(listener)
            imgChevron.setOnClickListener(listener)

        } else {

            // Hidden when there is no footer link; a link-bearing footer is shown.
            if (post.footerUrl == null) {
                footerTitle.visibility = View.GONE
                imgChevron.visibility = View.GONE
            } else {
                footerTitle.visibility = View.VISIBLE
                imgChevron.visibility = View.VISIBLE
            }
            footerTitle.text =
                context?.getString(
                    R.string.post_group_footer_prefix_all_about,
                    post.footerTitle ?: ""
                )
            imgChevron.rotation = CHEVRON_ROTATION_TO_RIGHT

            // The link footer reports the whole group with the index of the last shown row.
            val listener = View.OnClickListener {
                analyticsUtil?.sendClickEventFeedPost(post, postPosition)
                postUiEvents?.postClickEvent(post, postPosition)
            }
            footerTitle.setOnClickListener(listener)
            imgChevron.setOnClickListener(listener)
        }
    }

    private fun expandPosts(post: PostAgrupador, postUiEvents: FeedUiEvents?) {
        // The current last row, index 2 when collapsed, gets its divider back because new rows
        // follow it.
        setLastPostDividerVisibility(View.VISIBLE)
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Appends the rows hidden during binding. For example, with five posts it adds indices 3
        // and 4 and leaves postPosition at 4.
        for (index in MAXIMUM_SUBITEMS_COLLAPSED until post.posts.size) {
            postPosition = index
            addNewPost(inflater, post.posts[index], postUiEvents, index, post.type)

        }

        setLastPostDividerVisibility(View.GONE)
        // Setting the flag on the model makes a later setPost on this same group render every row
        // and a link footer.
        post.showAllPosts = true
        setupFooter(post, postUiEvents, false, postPosition)
    }

    private fun hasVisibility(view: View, hasVisibility: Boolean) {
        view.visibility = if (hasVisibility) View.VISIBLE else View.GONE
    }
}
