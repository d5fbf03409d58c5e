package com.selvoro.appsplatform

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.selvoro.appsplatform.analytics.AnalyticsNavBar
import com.selvoro.baseviews.extensions.bind
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.core.tracking.analytics.AnalyticsVotacaoNativa
import com.selvoro.feed.model.VideoAdData
import com.selvoro.menu.MenuUiEvents
import com.selvoro.navigation.Navigator
import com.selvoro.poll.analytics.events.Event
import com.selvoro.poll.analytics.events.EventLog
import com.selvoro.poll.analytics.events.googleanalytics.GA4Event
import com.selvoro.poll.analytics.events.horizon.HZEvent
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.ui.GloboIDCallBack
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.model.SpeciesDomain
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.navigatorcore.utils.ContentTypeHub
import com.dortavik.navigatorcore.utils.ContentTypeImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.android.ext.android.inject
import unnamed.Action

/**
 * The app's main screen: the bottom navigation switches between the tabs named by [Action], each
 * tab a fragment in main_container tagged with its action value (the tag createFeedFragment looks
 * up). Links of the same tenant, from the app itself or from [Navigator] (EXTRA_URL), open their
 * content on top of the tabs, on the back stack, as do the live coverage and the native poll
 * the feed's cards hand over.
 */
class MainActivity : FeedBaseActivity(), MenuUiEvents, SearchUiEvents {

    override var screenTitle: String = SCREEN_NAME

    private val bottomNavigation: BottomNavigationView by bind(R.id.bottom_navigation)

    private val analyticsNavBar by lazy { AnalyticsNavBar(this) }

    private val userInfo: UserInfoManager by inject()
    private val globoIdSharedPreferences: GloboIdSharedPreferences by inject()
    private val googleTracking: GoogleTracking by inject()

    /**
     * The tab on screen; restored by its tag after recreation.
     */
    private var currentTab: Action = Action.NAVIGATION_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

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
        Action.NAVIGATION_SEARCH -> SearchFragment.newInstance(this)
        else -> createHomeFeedFragment()
    }

    private fun tabFragments(): List<Fragment> =
        supportFragmentManager.fragments.filter { fragment -> TAB_TAGS.contains(fragment.tag) }

    /**
     * Feed tabs show the toolbar with the logo; the menu and search tabs hide it themselves when
     * resumed.
     */
    private fun setupTabToolbar(action: Action) {
        if (action == Action.NAVIGATION_MENU || action == Action.NAVIGATION_SEARCH) {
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
        openOverTabs(fragment, Action.NAVIGATION_SETTINGS.value, Action.NAVIGATION_SETTINGS.value)
        resetToolbar()
        showToolbarTitle(getString(R.string.settings_title))
        showToolbarLeftButton(null)
    }

    /**
     * The toolbar's back arrow (the settings show it) goes back as the back key does: the content
     * over the tabs closes.
     */
    override fun onHomeSelected(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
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
        when (type) {
            Navigator.TYPE_LIVE_EVENTS, Navigator.TYPE_LIVE_EVENTS_GAL ->
                openOverTabs(LiveEventsFragment.newInstance(url), url, Action.NAVIGATION_LIVE_EVENTS.value)
            Navigator.TYPE_MULTICONTENT ->
                openOverTabs(MulticontentFragment.newInstance(url), url, Action.NAVIGATION_MULTICONTENT.value)
            // episodes, chapters and playlists play on the video page, as Navigator routes them
            Navigator.TYPE_EPISODIO, Navigator.TYPE_CAPITULO, Navigator.TYPE_PlAYLIST ->
                navigation.startVideoContentActivity(Bundle(), url)
            else -> openOverTabs(createFeedFragment(url = url, action = null, customPosts = listCustomPost()), url, null)
        }
    }

    /**
     * What opens over the tabs covers them: the screen shown in the container is hidden until back
     * pops the content. A sub-menu under it stays resumed with its own back, so the content's back,
     * added after it, pops the content alone.
     */
    private fun openOverTabs(fragment: Fragment, url: String, tag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.id == R.id.main_container && !it.isHidden }.forEach { transaction.hide(it) }
        transaction.add(R.id.main_container, fragment, tag)
            .addToBackStack(url)
            .commit()
        onBackPressedDispatcher.addCallback(fragment) { supportFragmentManager.popBackStackImmediate() }
    }

    /**
     * Pops everything over the tabs. A menu's sub-menu hides the menu's header and only its own back
     * shows it again, so the header is shown here for the sub-menus popped with the rest.
     */
    private fun clearContent() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            findViewById<View>(R.id.menu_settings_header)?.isVisible = true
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

    /**
     * A vote card with native voting on opens the poll (PollSDK) over the tabs, authorized for
     * the services the signed-in user has provisioned.
     */
    override fun onVotacaoClick(uri: String, params: Bundle) {
        val user = userInfo.getUserData()
        val globoId = user?.globoID ?: ""
        val poll = PollSDK.createPollFragment(
            context = this,
            singleAuthorized = globoIdSharedPreferences.getSinglePollProvision(globoId),
            multipleAuthorized = globoIdSharedPreferences.getMultiplePollProvision(globoId),
            pollEnvironment = PollEnvironment.PROD,
            url = uri,
            tenantColor = tenantColor,
            tokenId = user?.idToken ?: "",
            globoId = globoId,
            loginCallBack = pollLogin,
            eventLog = pollEventLog
        )
        openOverTabs(poll, uri, Action.NAVIGATION_VOTACAO.value)
    }

    private fun updatePollTokens() {
        PollSDK.updateTokens(userInfo.getUserData()?.idToken ?: "", userInfo.getUserData()?.globoID ?: "")
    }

    /**
     * The poll's sign-in hooks: sign in, then provision the vote service (7140 single, 7144
     * multiple) unless the user already has it.
     */
    private val pollLogin = object : GloboIDCallBack {
        override fun signIn(serviceId: Int) {
            AuthManager().login(this@MainActivity, { updatePollTokens() })
        }

        override fun authorizeAndProvision(serviceId: Int) {
            val globoId = userInfo.getUserData()?.globoID ?: ""
            val provisioned = when (serviceId) {
                MulticontentFragment.AUTHORIZED_SINGLE_POLL_SERVICE_ID -> globoIdSharedPreferences.getSinglePollProvision(globoId)
                MulticontentFragment.AUTHORIZED_MULTIPLE_POLL_SERVICE_ID -> globoIdSharedPreferences.getMultiplePollProvision(globoId)
                else -> false
            }
            if (!provisioned) {
                AuthManager().authorizeAndProvision(this@MainActivity, serviceId, {
                    // the provision is kept for the user and lets the poll take the vote
                    when (serviceId) {
                        MulticontentFragment.AUTHORIZED_SINGLE_POLL_SERVICE_ID ->
                            globoIdSharedPreferences.saveSinglePollProvision(userInfo.getUserData()?.globoID)
                        MulticontentFragment.AUTHORIZED_MULTIPLE_POLL_SERVICE_ID ->
                            globoIdSharedPreferences.saveMultiplePollProvision(userInfo.getUserData()?.globoID)
                    }
                    PollSDK.setAuthorization(serviceId)
                    updatePollTokens()
                })
            } else {
                PollSDK.setAuthorization(serviceId)
                updatePollTokens()
            }
        }

        override fun updateUser() {
            updatePollTokens()
        }
    }

    private val pollEventLog = object : EventLog {
        override fun eventLog(event: Event) {
            when (event) {
                is HZEvent -> AnalyticsVotacaoNativa(this@MainActivity).sendInteractionEvent(
                    event.category, event.action, event.label, event.value, event.property.orEmpty()
                )
                is GA4Event -> googleTracking.onPollInteraction(event.category, event.action, event.label)
            }
        }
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

    // region Search

    override fun onExploreItemClick(url: String) {
        navigateTo(url)
    }

    override fun onSearchBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A video opens the video page by its id; any other result opens its page.
     */
    override fun onSearchResultItemClick(post: SpeciesDomain) {
        if (post.type == SpeciesDomain.SpeciesType.Video) {
            navigateTo(
                Navigator.VIDEO_CONTENT_URI,
                bundleOf(
                    Navigator.EXTRA_VIDEO_ID_OR_URL to post.id,
                    Navigator.EXTRA_VIDEO_AD_DATA to VideoAdData(null, null, null, null, null)
                )
            )
        } else {
            navigateTo(post.url)
        }
    }

    override fun onSearchSuggestionItemClick(searchDomain: SearchSuggestionDomain) {
        navigateTo(searchDomain.url)
    }

    // endregion

    companion object {
        private const val SCREEN_NAME = "feed"
        private const val EXTRA_CURRENT_TAB = "EXTRA_CURRENT_TAB"

        private val TABS = linkedMapOf(
            R.id.navigation_home to Action.NAVIGATION_HOME,
            R.id.navigation_novelas to Action.NAVIGATION_NOVELAS,
            R.id.navigation_realities to Action.NAVIGATION_REALITIES,
            R.id.navigation_search to Action.NAVIGATION_SEARCH,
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
