package com.dortavik.multicontent.presentation.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.dortavik.multicontent.databinding.MultiContentRecomendationBinding
import com.dortavik.multicontent.domain.RecommendedVideo
import com.dortavik.multicontent.presentation.recommendation.adapter.RecommendationAdapter

class RecommendationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Built on first access, so it captures the callbacks and holder parameters set at that
     * moment. Later changes to recommendationParameters do not reach it. Missing callbacks become
     * no-ops.
     */
    private val adapter: RecommendationAdapter by lazy {
        RecommendationAdapter(
            clickRecommendedVideo = recommendationParameters?.clickVideo ?: {},
            clickSeeMore = recommendationParameters?.clickSeeMore ?: {},
            videoViewHolderParameters = recommendationParameters?.videoViewHolder,
            seeMoreViewHolderParameters = recommendationParameters?.seeMoreViewHolder
        )
    }

    /**
     * Parameters used to customize the layout
     */
    var recommendationParameters: RecommendationParameters? = null

    /**
     * Binding of the title and the [RecyclerView] of this layout
     */
    private val binding =
        MultiContentRecomendationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * With this function you will be submit a list of recommendation videos. And if you pass a size that is smaller
     * than the list this function will make the limitation.
     *
     * Example: If your list has 20 items but your parameter [RecommendationParameters.quantity] has a value of 6,
     * only 6 will be displayed on the screen.
     *
     * If the parameter size is zero or bigger than the list, all items will be displayed.
     *
     * A [SeeMore] item built from the first video is added at the end. If the list is empty, the title is hidden.
     */
    fun submit(list: List<GenericItem>): RecommendationLayout {
        // A null quantity, or one outside 1..list.size, keeps the whole list. An empty list yields
        // the empty range 1..0. For example, 20 items with quantity 6 gives 6 videos plus SeeMore,
        // 7 in all.
        val prepareList =
            if (recommendationParameters?.quantity in 1..list.size) {
                list.take(recommendationParameters?.quantity ?: 0)
            } else list
        val newList = prepareList.toMutableList()
        if (newList.isNotEmpty()) {
            // The first item must be a RecommendedVideo; any other type throws ClassCastException.
            val recommendedVideo = newList.first() as RecommendedVideo
            newList.add(
                SeeMore(
                    uniqueIdentifier = "SeeMore",
                    recommendedVideo = recommendedVideo
                )
            )
            // With an empty list the adapter is not resubmitted, so it keeps any earlier list
            // while the title hides.
            adapter.submitList(newList)
        } else {
            removeTitle()
        }
        return this
    }

    /**
     * Hides the title widget.
     */
    private fun removeTitle() {
        binding.recommendationTitle.visibility = GONE
    }

    /**
     * With this function you will be customized the title
     */
    fun title(textView: TextView.() -> Unit): RecommendationLayout {
        binding.recommendationTitle.textView()
        return this
    }

    /**
     * With this function you will be customized the [RecyclerView]
     */
    fun recyclerView(recyclerView: RecyclerView.() -> Unit): RecommendationLayout {
        binding.recommendationRecyclerView.recyclerView()
        return this
    }

    /**
     * With this invoke function you will set the entry parameters to customize the graphics of the screen.
     */
    operator fun invoke(init: RecommendationLayout.() -> Unit): RecommendationLayout {
        // init runs first so recommendationParameters is set before its styling is applied and
        // before the adapter is created below.
        init()
        recommendationParameters?.title?.let { title { it() } }
        recommendationParameters?.recyclerView?.let { recyclerView { it() } }
        // This is where the lazy adapter is first read, so the parameters from init are the ones
        // it keeps.
        binding.recommendationRecyclerView.adapter = adapter
        return this
    }

    /**
     * Item added at the end of the recommendation list.
     */
    data class SeeMore(
        override val uniqueIdentifier: String,
        val text: String = "Mais vídeos da playlist",
        val recommendedVideo: RecommendedVideo
    ) : GenericItem
}
