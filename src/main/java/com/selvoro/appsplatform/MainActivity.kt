package com.selvoro.appsplatform

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.selvoro.appsplatform.analytics.AnalyticsNavBar
import com.selvoro.baseviews.extensions.bind
import com.selvoro.feed.model.VideoAdData
import com.selvoro.menu.MenuUiEvents
import com.selvoro.navigation.Navigator
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.navigatorcore.utils.ContentTypeHub
import com.dortavik.navigatorcore.utils.ContentTypeImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import unnamed.Action

/**
 * The app's main screen: the bottom navigation switches between the tabs named by [Action], each
 * tab a fragment in main_container tagged with its action value (the tag createFeedFragment looks
 * up). Links of the same tenant, from the app itself or from [Navigator] (EXTRA_URL), open their
 * content on top of the tabs, on the back stack.
 */
class MainActivity : FeedBaseActivity(), MenuUiEvents {

    override var screenTitle: String = SCREEN_NAME

    private val bottomNavigation: BottomNavigationView by bind(R.id.bottom_navigation)

    private val analyticsNavBar by lazy { AnalyticsNavBar(this) }

    /**
     * The tab on screen; restored by its tag after recreation.
     */
    private var currentTab: Action = Action.NAVIGATION_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        baseToolbar.setNavigationOnClickListener { onBackPressed() }

        savedInstanceState?.getString(EXTRA_CURRENT_TAB)?.let { tag ->
            Action.values().firstOrNull { it.value == tag }?.let { currentTab = it }
        }
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) setupTabToolbar(currentTab)
        }
        setupBottomNavigation()

        if (savedInstanceState == null) {
            showTab(Action.NAVIGATION_HOME)
            handleLink(intent)
        } else {
            setupTabToolbar(currentTab)
        }
        analyticsNavBar.sendViewEvent()
        showMeuGshowTooltip(TooltipScreen.FEED)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleLink(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_CURRENT_TAB, currentTab.value)
    }

    // region Tabs

    private fun setupBottomNavigation() {
        bottomNavigation.setOnItemSelectedListener { item ->
            val action = TABS[item.itemId] ?: return@setOnItemSelectedListener false
            analyticsNavBar.sendClickEvent(item.title.toString().lowercase())
            showTab(action)
            true
        }
        bottomNavigation.setOnItemReselectedListener {
            // Reselecting a tab closes whatever content was opened over it.
            clearContent()
        }
    }

    /**
     * Shows the tab's fragment, creating it under its action tag the first time. The other tabs
     * are hidden and held at STARTED, so the tab shown is resumed on every switch.
     */
    private fun showTab(action: Action) {
        clearContent()
        val fragment = supportFragmentManager.findFragmentByTag(action.value) ?: createTab(action)
        val transaction = supportFragmentManager.beginTransaction()
        tabFragments().filter { it !== fragment }.forEach {
            transaction.hide(it)
            transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.main_container, fragment, action.value)
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        transaction.commitNow()
        currentTab = action
        TABS.entries.firstOrNull { it.value == action }?.let {
            if (bottomNavigation.selectedItemId != it.key) bottomNavigation.menu.findItem(it.key).isChecked = true
        }
        setupTabToolbar(action)
    }

    private fun createTab(action: Action): Fragment = when (action) {
        Action.NAVIGATION_HOME -> createHomeFeedFragment()
        Action.NAVIGATION_TUDO_MAIS -> createTudoMaisFeedFragment()
        Action.NAVIGATION_BBB -> createBBBFeedFragment()
        Action.NAVIGATION_REALITIES -> createRealitiesFeedFragment()
        Action.NAVIGATION_NOVELAS -> createNovelasFeedFragment()
        Action.NAVIGATION_ESTRELA_DA_CASA -> createECFeedFragment()
        Action.NAVIGATION_MENU -> TabMenuFragment.newInstance(this)
        else -> createHomeFeedFragment()
    }

    private fun tabFragments(): List<Fragment> =
        supportFragmentManager.fragments.filter { fragment -> TAB_TAGS.contains(fragment.tag) }

    /**
     * Feed tabs show the toolbar with the logo; the menu tab hides it itself when resumed.
     */
    private fun setupTabToolbar(action: Action) {
        if (action == Action.NAVIGATION_MENU) {
            hideToolbar()
        } else {
            resetToolbar()
            showToolbarLogo(R.drawable.logo_large)
        }
    }

    /**
     * Opens the tab a "post-tabs" card names, e.g. "bbb" or "estrela-da-casa".
     */
    fun tabClick(tab: String) {
        val action = FEED_TABS.firstOrNull { it.value.replace('_', '-').equals(tab, ignoreCase = true) }
            ?: return
        showTab(action)
    }

    /**
     * Opens the settings over the current tab; back returns to it.
     */
    fun navigateToSettings() {
        val fragment = SettingsFragment.newInstance(
            bundleOf(SettingsFragment.PRODUCT_COLOR_KEY to tenantColor)
        )
        supportFragmentManager.beginTransaction()
            .add(R.id.main_container, fragment, Action.NAVIGATION_SETTINGS.value)
            .addToBackStack(Action.NAVIGATION_SETTINGS.value)
            .commit()
        showToolbar()
        showToolbarTitle(getString(R.string.settings_title))
        showToolbarLeftButton(null)
    }

    // endregion

    // region Links

    /**
     * A link sent by Navigator (EXTRA_URL, cameFromPush) opens over the tabs.
     */
    private fun handleLink(intent: Intent?) {
        val url = intent?.getStringExtra(Navigator.EXTRA_VIDEO_ID_OR_URL) ?: return
        openContent(url, ContentTypeHub.getContentType(this, url, ContentTypeImpl()))
    }

    /**
     * Live coverage and articles open on the back stack; any other page of the tenant opens as a feed.
     */
    private fun openContent(url: String, type: String?) {
        val fragment: Fragment = when (type) {
            Navigator.TYPE_LIVE_EVENTS, Navigator.TYPE_LIVE_EVENTS_GAL -> LiveEventsFragment.newInstance(url)
            Navigator.TYPE_MULTICONTENT -> MulticontentFragment.newInstance(url)
            else -> createFeedFragment(url = url, action = null, customPosts = listCustomPost())
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.main_container, fragment)
            .addToBackStack(url)
            .commit()
    }

    private fun clearContent() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onNavigateToSameTenant(uri: String, params: Bundle): (link: String?, finish: Boolean) -> Unit =
        { type, _ -> openContent(uri, type) }

    // endregion

    // region Feed events

    override fun onItemClick(uri: String, params: Bundle) {
        navigateTo(uri, params)
    }

    override fun onCoberturaClick(uri: String, params: Bundle) {
        openContent(uri, Navigator.TYPE_LIVE_EVENTS)
    }

    override fun onVotacaoClick(uri: String, params: Bundle) {
        navigateTo(uri, params)
    }

    override fun onVideoClick(
        videoItemId: String?,
        videoUrl: String?,
        videoTitle: String?,
        adDataVideo: VideoAdData?,
        pathOrigin: String?
    ) {
        val params = bundleOf(
            Navigator.EXTRA_VIDEO_ID_OR_URL to (videoItemId ?: videoUrl),
            Navigator.EXTRA_VIDEO_AD_DATA to adDataVideo,
            Navigator.EXTRA_TRACK_URL to videoUrl,
            Navigator.EXTRA_TRACK_TITLE to videoTitle,
            Navigator.EXTRA_TRACK_PATH_ORIGIN to (pathOrigin ?: SCREEN_NAME)
        )
        navigateTo(Navigator.VIDEO_CONTENT_URI, params)
    }

    override fun onVerticalScroll(dy: Int) {
    }

    override fun getStyles(styledDomain: StyledDomain) {
    }

    // endregion

    override fun onMenuItemClickListener(url: String) {
        navigateTo(url)
    }

    companion object {
        private const val SCREEN_NAME = "feed"
        private const val EXTRA_CURRENT_TAB = "EXTRA_CURRENT_TAB"

        private val TABS = linkedMapOf(
            R.id.navigation_home to Action.NAVIGATION_HOME,
            R.id.navigation_novelas to Action.NAVIGATION_NOVELAS,
            R.id.navigation_realities to Action.NAVIGATION_REALITIES,
            R.id.navigation_menu to Action.NAVIGATION_MENU
        )

        private val FEED_TABS = listOf(
            Action.NAVIGATION_HOME,
            Action.NAVIGATION_TUDO_MAIS,
            Action.NAVIGATION_BBB,
            Action.NAVIGATION_REALITIES,
            Action.NAVIGATION_NOVELAS,
            Action.NAVIGATION_ESTRELA_DA_CASA
        )

        private val TAB_TAGS = (FEED_TABS + Action.NAVIGATION_MENU + Action.NAVIGATION_SEARCH).map { it.value }
    }
}
