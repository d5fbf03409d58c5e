/*
 * Hosts a MultiContentFragment that shows the page at a URL passed in the launching intent, and
 * turns the fragment's callbacks into navigation. onCreate picks the URL and installs a fragment
 * factory before the fragment manager restores state. It then either builds a new fragment or
 * finds the restored one, and sets up the toolbar. The stored fragment reference is read later to
 * copy its commercial data into the bundles passed to the Navigator, so it stays null only if no
 * fragment of that type is in the container. urlFromBundle is set first in onCreate and read by
 * every later step, so none may run before it.
 */
package com.selvoro.appsplatform

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.selvoro.appsplatform.custom.model.VideoAdData
import com.selvoro.architecture.RemoteConfig
import com.selvoro.audiopubplayer.domain.AlroTorTheme
import com.selvoro.audiopubplayer.domain.model.PlayerMetaData
import com.selvoro.audiopubplayer.presentation.activity.AlroTorPlayerActivity
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.selvoro.navigation.Navigator
import com.dortavik.multicontent.MultiContentFavActionStatus
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.MultiContentPageInfo
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import java.net.URL

@SuppressLint("Registered", "SyntheticAccessor")
class MultiContentActivity : AppCompatActivity(),
    MultiContentListener,
    CommercialLoadAds {

    private lateinit var navigator: Navigator
    /**
     * Raw intent value, or the default show address when the extra is missing; the share action
     * sends it as is, without normalizeUrl.
     */
    private lateinit var urlFromBundle: String
    private var multicontentFragment: MultiContentFragment? = null

    @SuppressLint("AutoDispose")
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.extras?.getString("EXTRA_URL")?.run {
            urlFromBundle = this
        } ?: run {
            urlFromBundle = "https://shows.example"
        }
        // Set before super.onCreate because the fragment manager re-creates saved fragments during
        // that call, and it needs this factory to supply the constructor arguments.
        supportFragmentManager.fragmentFactory = MultiContentFragmentFactory()
        super.onCreate(savedInstanceState)

        navigator = Navigator(this)

        setContentView(R.layout.activity_multi_content)
        // On a fresh start a new fragment is added; after re-creation the restored one is looked
        // up instead, so a second copy is not stacked in the container.
        if (savedInstanceState == null) {
            setupMultiContentFragment()
        } else {
            multicontentFragment = supportFragmentManager
                .findFragmentById(R.id.activity_multi_content_container) as? MultiContentFragment
        }

        overridePendingTransition(R.anim.enter_from_right, R.anim.hold)
        setupToolbar()
    }

    private fun setupMultiContentFragment() {
        val normalizedUrl = normalizeUrl()
        val url = URL(normalizedUrl)
        val basePublication = url.file.let {
            normalizedUrl.substringBeforeLast(it)
        }
        val slug = url.path
        val commercialSlot = getAdBanner(this)
        multicontentFragment =
            MultiContentFragment.newInstance(
                presentationUrl = basePublication + slug,
                listener = this,
                commercialSlot = commercialSlot,
                featureFlags = mutableMapOf(MC_FIREBASE_KEY_PODCAST to RemoteConfig.isActive(MC_FIREBASE_KEY_PODCAST))
            )
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_multi_content_container,
                multicontentFragment!!
            )
            .commit()
    }

    private fun normalizeUrl(): String {
        return if (urlFromBundle.contains(PROTOCOL)) {
            urlFromBundle
        } else {
            "$PROTOCOL$urlFromBundle"
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.activity_multi_content_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // The title is hidden until onPageInfoInfoReady supplies the editorial title.
            setLogo(getToolbarLogo())
            setDisplayUseLogoEnabled(true)
            setDisplayShowTitleEnabled(false)
            title = ""
        }
        findViewById<Toolbar>(R.id.activity_multi_content_toolbar).setNavigationOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                    overridePendingTransition(0, R.anim.exit_to_right)
                }
            }
        )
    }

    @DrawableRes
    private fun getToolbarLogo(): Int {

        // When the intent had no URL, the default address matches here, so the small show logo is
        // chosen.
        return if (normalizeUrl()
                .startsWith("https://shows.example")
        ) R.drawable.logo_small else R.drawable.ic_receitas_logo_small
    }

    override fun onUrlClicked(url: String, openInBrowser: Boolean) {
        if (openInBrowser) {
            navigator.openBrowser(url)
        } else {
            // The target URL also travels as EXTRA_URL, together with the fragment's ad data.
            navigator.navigateTo(url, getAdDataBundle(url))
        }
    }

    override fun onPlayVideo(
        videoId: Long,
        videoUrl: String,
        commercialData: ApiRawPostCommercial
    ) {

        // A video with no URL is identified by its id instead, e.g. id 123 with "" gives "123".
        val url = if (videoUrl.isEmpty()) videoId.toString() else videoUrl
        navigator.navigateTo("com.selvoro.appsplatform.VideoContentActivity", getAdDataBundle(url))

    }

    /**
     * If the fragment is not set, or has no commercial data, the four ad fields are null; the
     * video URL becomes "" when null.
     */
    private fun getAdDataBundle(videoUrl: String?): Bundle {
        val data = VideoAdData(
            adAccountId = multicontentFragment?.commercialData?.adAccountId,
            adCMS = multicontentFragment?.commercialData?.adCms,
            adCustomData = multicontentFragment?.commercialData?.adCustomData,
            adUnit = multicontentFragment?.commercialData?.adUnit,
            videoUrl = videoUrl.orEmpty()
        )
        return bundleOf(
            "EXTRA_URL" to videoUrl,
            "EXTRA_VIDEO_AD_DATA" to data
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.exit_to_right)
    }

    override fun onPlayPodcast(podcast: PodcastBackstage.PodcastBackstageData) {
        // Missing podcast fields fall back to "" or a duration of 0.0, so the player always gets
        // non-null values.
        val playerMetadata = PlayerMetaData(
            primaryColorHex = podcast.productColor ?: "",
            imageURL = podcast.artworkUrl ?: "",
            streamURL = podcast.audioUrl ?: "",
            audioDuration = podcast.duration ?: 0.0,
            episodeTitle = podcast.episodeTitle ?: "",
            productName = podcast.podcastTitle ?: "",
            shareUrl = podcast.shareUrl ?: "",
            currentEnv = "gshow"
        )

        startActivity(
            AlroTorPlayerActivity.newIntent(
                this, playerMetadata,
                AlroTorTheme.LIGHT,
            )
        )
    }

    override fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo) {
        supportActionBar?.apply {
            title = pageInfo.editorialTitle
            setDisplayShowTitleEnabled(true)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onFavoriteActionResponse(status: MultiContentFavActionStatus) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_react_and_multi_content, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.share_button_toolbar_multi_content -> {
                this.navigator.shareContent(urlFromBundle, this)
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private inner class MultiContentFragmentFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return when (className) {
                // Builds the fragment with this activity and its ad banner as constructor
                // arguments; every other class name is left to the default factory.
                MultiContentFragment::class.java.name -> MultiContentFragment(
                    this@MultiContentActivity,
                    getAdBanner(this@MultiContentActivity)
                )
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    companion object {
        private const val PROTOCOL = "https://"
        private const val MC_FIREBASE_KEY_PODCAST = "multicontent_new_podcast"
    }
}
