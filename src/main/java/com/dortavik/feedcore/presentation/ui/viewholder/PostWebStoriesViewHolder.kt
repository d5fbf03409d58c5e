/*
 * Shows a post's web stories as a horizontal ViewPager2 carousel. One backing list and one adapter
 * last as long as the holder. setPost refills the list in place, sets the adapter's postUiEvents,
 * and sets up the pager so side pages show around a scaled centre page with a dot decoration.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStories
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStoriesPostsItem
import java.util.ArrayList
import unnamed.DotAnimator

class PostWebStoriesViewHolder(context: Context?, view: View, feedColor: String, isDarkModeEnabled: Boolean = false) :
    BaseViewHolder(context, view) {
    private val viewPager: ViewPager2 by lazy { view.findViewById(R.id.viewpager_web) }
    private var basicArray: ArrayList<PostWebStoriesPostsItem> = arrayListOf()
    /**
     * Wraps basicArray itself, so clearing and refilling that list in setPost changes what the
     * pager shows.
     */
    private var adapter = PostWebStoriesAdapter(feedColor, isDarkModeEnabled, null, basicArray, context)

    fun setPost(
        postWebStories: PostWebStories,
        postUiEvents: FeedUiEvents?
    ) {
        // Items are replaced on every call, so a recycled holder shows the bound post's stories.
        basicArray.clear()
        postWebStories.content?.postItems?.let { posts ->
            for (item in posts) {
                basicArray.add(item)
            }
        }
        adapter.notifyDataSetChanged()
        this.adapter.postUiEvents = postUiEvents
        viewPager.adapter = adapter
        // With clipping off, the pages on either side show next to the current one.
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        viewPager.offscreenPageLimit = 3
        // Child 0 of a ViewPager2 is its inner RecyclerView; this turns off the overscroll effect
        // on it.
        viewPager.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // Added only once per holder, so the dot count comes from the first bind.
        if(viewPager.itemDecorationCount == 0) {
            viewPager.addItemDecoration(DotAnimator(adapter.feedColor, adapter.itemCount))
        }
        viewPager.setPageTransformer(CompositePageTransformer().also {
            it.addTransformer(MarginPageTransformer(40))
            it.addTransformer { page, position ->
                val r = 1 - Math.abs(position)
                // r is 1 at the centre and 0 one page away: position 0 scales to 1.0, ±0.5 to
                // 0.925 and ±1 to 0.85.
                page.scaleY = 0.85f + r * 0.15f
            }
        })
    }
}
