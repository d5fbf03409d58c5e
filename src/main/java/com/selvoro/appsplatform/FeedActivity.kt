/*
 * FeedActivity hosts a FeedFragment and reacts to taps on its posts. onCreate builds the fragment
 * from a Bundle holding the tenant, an optional URL taken from the launching intent, the tenant
 * colour and a custom post list. It also passes the banner and native ad factories inherited from
 * CommercialLoadAds, and itself as the FeedUiEvents listener. It then commits the fragment into
 * the main container. Taps are routed by post type, either to a video screen with ad data attached
 * or to a plain navigation.
 */
package com.selvoro.appsplatform

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvoro.appsplatform.custom.model.VideoAdData
import com.dortavik.feedcore.FeedFragment
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostVideo
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupador
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupadorItem

class FeedActivity : BaseActivity(), CommercialLoadAds, FeedUiEvents {

    private var feedFragment: FeedFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feed)
        resetToolbar()
        showToolbarLeftButton()

        feedFragment = getFeedInstance()

        // getFeedInstance never returns null, so this block always runs and commits the fragment.
        feedFragment?.let {
            setupView(it)
        }
    }

    private fun getFeedInstance(): FeedFragment {
        var bundle = Bundle()
        bundle.putString("EXTRA_TENANT", "gshow")

        // EXTRA_TENANT_URI is set only when the launching intent carries EXTRA_URL; otherwise the
        // fragment receives no URI.
        intent.extras?.let {
            it.getString("EXTRA_URL")?.let { url ->
                bundle.putString("EXTRA_TENANT_URI", url)
            }
        }

        // getColor returns an ARGB int, so 0xFF6A1B9A becomes "ff6a1b9a". prependIndent then
        // prefixes its single line, giving "#ff6a1b9a".
        bundle.putString(
            "EXTRA_TENANT_COLOR",
            Integer.toHexString(ContextCompat.getColor(this, R.color.tenant_color)).prependIndent("#")
        )

        bundle.putSerializable("EXTRA_CUSTOM_POST", getCustomPostlistBBB())

        return FeedFragment.newInstance(
           bundle,
            getAdBanner(this),
            this,
            getNativeAd(this),
            onBindViewHolder = getOnBindCustomViewHolder()
        )
    }

    private fun setupView(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .commit()
    }

    override fun getStyles(styledDomain: StyledDomain?) {
        showToolbarTitle(styledDomain?.editorial)
    }

    override fun postClickEvent(post: Post) {
        // The first matching branch wins. A grouped item opens its url when present and falls back
        // to its videoId only when the url is null.
        when (post) {
            is PostVideo -> {
                post.video?.id?.let { startVideo(it, post) }
            }
            is PostAgrupadorItem -> {
                if (post.url != null) {
                    navigateTo(post.url!!)
                }else {
                    post.videoId?.let {
                        startVideo(it.toInt(), post)
                    }
                }
            }
            is PostAgrupador -> {
                post.footerUrl?.let {
                    navigateTo(it)
                }
            }
            else -> {
                // Only posts in this branch carry ad data on a plain navigation; the grouped types
                // navigate with no bundle.
                post.url?.let {
                    navigateTo(it, bundle = getAdDataBundle(post))
                }
            }
        }

    }

    /**
     * Each ad field is null when commercialDomain is absent, and videoUrl falls back to an empty
     * string.
     */
    private fun getAdDataBundle(post: Post): Bundle {
        return bundleOf(
            "EXTRA_VIDEO_AD_DATA" to VideoAdData(
                adAccountId = post.commercialDomain?.adAccountId,
                adCmsId= post.commercialDomain?.adCmsId,
                adCustomData= post.commercialDomain?.adCustomData,
                adUnit= post.commercialDomain?.adUnit,
                videoUrl= post.video?.videoUrl ?: ""
            )
        )
    }

    private fun startVideo(videoId: Int, post: Post) {
        // commercialDomain may be null, in which case the ad fields are left null.
        val commercialDomain = post.commercialDomain
        val adAccountId = commercialDomain?.adAccountId
        val adCmsId = commercialDomain?.adCmsId
        val adCustomData = commercialDomain?.adCustomData
        val adUnit = commercialDomain?.adUnit

        val bundle = Bundle()
        bundle.putInt("postVideoId", videoId)
        bundle.putParcelable("EXTRA_VIDEO_AD_DATA", VideoAdData(adAccountId, adCmsId, adCustomData, adUnit, post.video?.videoUrl ?: ""))
        bundle.putBoolean("launchAsNewTask", true)
        // EXTRA_URL stays null when the post has no video, unlike the VideoAdData copy, which
        // holds "".
        bundle.putString("EXTRA_URL", post.video?.videoUrl)

        // The target screen is named by its class-name string, together with the launchAsNewTask
        // flag set above.
        navigateTo("com.selvoro.appsplatform.VideoContentActivity", bundle)
    }
}
