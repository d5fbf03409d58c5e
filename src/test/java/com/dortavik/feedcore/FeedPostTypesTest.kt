/*
 * Opens the feed fragment under Robolectric through the FeedTabScreen helpers, with a banner
 * loader that answers with a TextView naming the ad unit. The first test scrolls position by
 * position, records each view holder's class and texts, and checks the order across three pages
 * and sample texts. The other two bind a banner or pre-feed holder a second time with
 * notifyItemChanged and check that its view still shows, once.
 */
package com.dortavik.feedcore

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortavik.feedcore.FeedTabScreen.activity
import com.dortavik.feedcore.FeedTabScreen.extras
import com.dortavik.feedcore.FeedTabScreen.firstPage
import com.dortavik.feedcore.FeedTabScreen.list
import com.dortavik.feedcore.FeedTabScreen.open
import com.dortavik.feedcore.FeedTabScreen.waitFor
import com.dortavik.feedcore.presentation.ui.viewholder.PostAdBannerViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PreFeedViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/**
 * The home feed's post types, as the stand-in serves them, each rendered by its own view holder.
 */
@RunWith(RobolectricTestRunner::class)
class FeedPostTypesTest {
    /**
     * JUnit applies this rule around every test.
     */
    @get:Rule val server = StubServerRule()

    /**
     * Collects the non-blank texts of a view tree depth-first in child order; the index-based
     * checks below rely on that order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachPostTypeIsRenderedByItsViewHolder() {
        val activity = activity()
        // Turns on the recommendation rail with its URL and reader id, puts it at FEED_POSITION 5
        // and enables the sticky banner.
        val fragment = open(
            extras(
                "gshow",
                FeedFragment.ACTIVE_CUSTOM_RECOMMENDATION to true,
                FeedFragment.CUSTOM_RECOMMENDATION_URL to
                    "https://recommendation.example/v3/portal/ab/APP-ANDROID-POST-user?responseFormat=legacyPublishing&perPage=6",
                FeedFragment.GLBID to "leitor-1",
                FeedFragment.FEED_POSITION to 5
            ),
            loadBanner = { _, adUnit, _, _, onSuccess -> onSuccess(TextView(activity).apply { text = "Anúncio $adUnit" }) },
            enableStickyBanner = true,
            activity = activity
        )
        val list = list(fragment)
        val rendered = mutableListOf<Pair<String, List<String>>>()
        // Each pass scrolls to the next unrecorded position, lays the list out at 1080 × 1920 and
        // records the holder there if it is bound; it ends once every item is recorded and there
        // are more than 20, so it does not stop at the first page while later pages still load.
        waitFor {
            // The position is the count recorded so far, so each position is recorded once and in
            // order; an unbound position is retried on the next pass.
            val position = rendered.size
            list.scrollToPosition(position)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)?.let { holder ->
                rendered += holder.javaClass.simpleName to texts(holder.itemView)
            }
            rendered.size == list.adapter!!.itemCount && rendered.size > 20
        }
        // Twelve holders on page 1, eleven on page 2 and four on page 3, 27 in all.
        val expected = listOf(
            // page 1: the sticky banner first, the rail of recommendations at FEED_POSITION
            "PostStickyBannerViewHolder", "PreFeedViewHolder", "PostBasicoViewHolder", "PostVideoViewHolder",
            "PostCoberturaViewHolder", "PostRecommendedViewHolder", "PostEventosEsportivosViewHolder",
            "PostEspecialPublicitarioViewHolder", "PostAdBannerViewHolder", "PostPlaylistViewHolder",
            "PostAgrupadorViewHolder", "PostAgrupadorViewHolder",
            // page 2, with no banner: the rail after its fifth post
            "PostWebStoriesViewHolder", "PostStoryAmpViewHolder", "PostTrendViewHolder",
            "PostMedalBoardViewHolder", "PostShortzViewHolder", "PostRecommendedViewHolder", "PostAdSpecialViewHolder",
            "PostBasicoViewHolder", "PostBasicoViewHolder", "PostBasicoViewHolder", "PostBasicoViewHolder",
            // page 3, shorter than FEED_POSITION: the rail at its end
            "PostBasicoViewHolder", "PostBasicoViewHolder", "PostBasicoViewHolder",
            "PostRecommendedViewHolder"
        )
        assertEquals(expected, rendered.map { it.first })
        val text = rendered.map { it.second }
        // Indexes follow the expected list: text[2] is the first basic post, text[8] the ad
        // banner.
        assertEquals("Capítulo de hoje: o reencontro", text[2][1])
        assertEquals(listOf("Vídeos", "13 min", "Bastidores da gravação"), text[3].take(3))
        assertEquals("Acompanhe a final do reality", text[4][2])
        // The banner's only text comes from loadBanner, "Anúncio " plus the ad unit, so the unit
        // passed on is "/feed/home".
        assertEquals("Anúncio /feed/home", text[8].single())
        assertEquals("Melhores momentos da semana", text[9][2])
        assertEquals("Novelas da semana", text[10][1])
        assertEquals(listOf("Looks da semana", "Receita rápida"), text[12].take(2))
        assertEquals("A mais lida de hoje", text[14][1])
        assertEquals("Quadro de medalhas", text[15][0])
        assertEquals("Vídeos curtos", text[16][0])
        // Only the start of the recommendation rail's first text is checked.
        assertTrue(text[5].first().startsWith("Recomendada"))
    }

    @Test
    fun aBannerBoundAgainStillShowsItsAd() {
        val activity = activity()
        val list = firstPage(open(
            extras("gshow"),
            loadBanner = { _, adUnit, _, _, onSuccess -> onSuccess(TextView(activity).apply { text = "Anúncio $adUnit" }) },
            activity = activity
        ))
        // Lays the list out, then looks only among the children currently attached.
        fun banner(): PostAdBannerViewHolder? {
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).firstNotNullOfOrNull { list.getChildViewHolder(list.getChildAt(it)) as? PostAdBannerViewHolder }
        }
        var position = 0
        // Scrolls one position further on each pass until a banner holder is attached.
        waitFor { list.scrollToPosition(position++); banner() != null }
        // the post is bound again in its holder (as when scrolled back to): its cached ad shows again
        list.itemAnimator = null
        list.adapter!!.notifyItemChanged(banner()!!.bindingAdapterPosition)
        // Waits until the change is applied and the banner is attached again.
        waitFor { !list.hasPendingAdapterUpdates() && banner() != null }
        // Exactly one text: the cached ad shows again, neither missing nor doubled.
        assertEquals(listOf("Anúncio /feed/home"), texts(banner()!!.itemView))
    }

    @Test
    fun aPreFeedBoundAgainHoldsItsViewOnce() {
        val activity = activity()
        // the host hands the same pre-feed view each time it is asked
        val preFeed = TextView(activity).apply { text = "Comece por aqui" }
        val list = firstPage(open(extras("gshow"), activity = activity, getPreFeed = { preFeed }))
        fun holder(): PreFeedViewHolder? {
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).firstNotNullOfOrNull { list.getChildViewHolder(list.getChildAt(it)) as? PreFeedViewHolder }
        }
        waitFor { holder() != null }
        // the post is bound again in its holder (as when its data changes)
        list.itemAnimator = null
        // Binds the pre-feed post again in its holder.
        list.adapter!!.notifyItemChanged(holder()!!.bindingAdapterPosition)
        waitFor { !list.hasPendingAdapterUpdates() && holder() != null }
        // A single text shows the view is held once.
        assertEquals(listOf("Comece por aqui"), texts(holder()!!.itemView))
    }
}
