/*
 * Drives MainActivity through ShellScreens helpers: launch gives the controller, step moves queued
 * work on, waitUntil polls a condition and shows looks for visible text. Tests tap
 * bottom-navigation items and open settings, menus and links. They then check which tagged
 * fragment is visible, the back stack count and the analytics entries found in AnalyticsStore. The
 * rotation cases recreate the activity and check that menu items still open their pages. A nested
 * NamedScreen, watched by a Timber tree, checks that an event logs its screen's name. closeAll
 * runs after each test.
 */
package com.selvoro.appsplatform

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dortavik.feedcore.FeedFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.selvoro.appsplatform.ShellScreens.launch
import com.selvoro.appsplatform.ShellScreens.shows
import com.selvoro.appsplatform.ShellScreens.step
import com.selvoro.appsplatform.ShellScreens.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServerRule
import stubserver.parts.AnalyticsStore
import timber.log.Timber

/**
 * The shell's jobs from the start: the splash opens MainActivity on the home feed; the bottom
 * navigation switches tabs (tracked) and back leaves what was opened over a tab; the menu tab; the
 * settings opened from it; a link sent as Navigator sends one (EXTRA_URL).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class MainActivityTest {
    /**
     * The tests wait for feed and menu text such as "Capítulo de hoje", so they rely on this rule
     * answering the app's requests.
     */
    @get:Rule val server = StubServerRule()

    private val app: MainApplication = ApplicationProvider.getApplicationContext()

    @After
    fun closeScreens() = ShellScreens.closeAll()

    /**
     * Returns the tag of the first visible fragment tagged with a name in TABS. It returns null
     * when a page opened over the tabs hides them all.
     */
    private fun MainActivity.visibleTab(): String? =
        supportFragmentManager.fragments.firstOrNull { it.isVisible && it.tag in TABS }?.tag

    /**
     * Clicks the item's own view inside the BottomNavigationView, so the selection goes through
     * the bar's click handling; step then lets the fragment change finish.
     */
    private fun MainActivity.tap(itemId: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(itemId).performClick()
        step()
    }

    @Test
    fun splashOpensTheHomeFeed() {
        val main = launch().get()
        assertEquals("HOME", main.visibleTab())
        assertTrue(main.supportFragmentManager.findFragmentByTag("HOME") is FeedFragment)
        waitUntil { main.shows("Capítulo de hoje") }
        assertEquals(5, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.size())
    }

    @Test
    fun tabsSwitchAreTrackedAndBackLeavesWhatWasOpened() {
        val main = launch().get()
        main.tap(R.id.navigation_novelas)
        assertEquals("NOVELAS", main.visibleTab())
        assertFalse(main.supportFragmentManager.findFragmentByTag("HOME")!!.isVisible)
        // The horizon entries for gshow are polled until one of them mentions nav-bar, click and
        // novelas together.
        waitUntil {
            AnalyticsStore.horizon("gshow").any { e ->
                e.toString().let { it.contains("nav-bar") && it.contains("\"click\"") && it.contains("novelas") }
            }
        }
        // the home tab again: the fragment made first is shown, not a new one
        val home = main.supportFragmentManager.findFragmentByTag("HOME")
        // home was read before this tap, so the identity check below compares it with the fragment
        // found after it.
        main.tap(R.id.navigation_home)
        assertEquals("HOME", main.visibleTab())
        assertTrue(home === main.supportFragmentManager.findFragmentByTag("HOME"))

        // content opened over a tab is left with back; the tab stays
        main.navigateToSettings()
        // step lets the settings transaction finish before its visibility is checked.
        step()
        assertTrue(main.supportFragmentManager.findFragmentByTag("SETTINGS")!!.isVisible)
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("SETTINGS"))
        assertEquals("HOME", main.visibleTab())
        // isFinishing being false shows that back popped the settings and did not close the
        // activity.
        assertFalse(main.isFinishing)
    }

    @Test
    fun menuTabListsTheMenuAndOpensTheSettings() {
        val main = launch().get()
        main.tap(R.id.navigation_menu)
        assertEquals("MENU", main.visibleTab())
        val tab = main.supportFragmentManager.findFragmentByTag("MENU") as TabMenuFragment
        // MenuFragment is matched by its simple class name, as the test does not refer to its
        // type.
        assertNotNull(tab.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "MenuFragment" })
        waitUntil { main.shows("Receitas") && main.shows("Ajuda") }
        assertFalse(main.findViewById<View>(R.id.base_toolbar).isShown)

        // a sub-menu hides the menu's header; left through another tab or with back, the header is there again
        val header = tab.requireView().findViewById<View>(R.id.menu_settings_header)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.menu_recycler_view)
        // Clicks the laid-out row whose texts include "Realities", then steps; first() throws if
        // no child row on screen matches.
        val realities = { (0 until list.childCount).map(list::getChildAt).first { "Realities" in ShellScreens.texts(it) }.performClick(); step() }
        realities()
        assertTrue(main.shows("Estrela da Casa") && !header.isShown)
        main.tap(R.id.navigation_home)
        main.tap(R.id.navigation_menu)
        // header is the view found before the tabs were switched, so its being shown again means
        // the menu tab kept its view.
        assertTrue(header.isShown)
        realities()
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertTrue(header.isShown)

        // a page opened from a sub-menu's item: back closes the page alone, the sub-menu as it was; the next back leaves it
        realities()
        // The sub-menu is the last fragment added; its own menu_recycler_view is looked up, not
        // the tab's.
        val sub = main.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.menu_recycler_view)
        (0 until sub.childCount).map(sub::getChildAt).first { "BBB" in ShellScreens.texts(it) }.performClick()
        step()
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertTrue(sub.isShown && !header.isShown)
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertTrue(header.isShown)

        // the header's settings button opens the settings tab over the menu, its toolbar as the settings screen sets it
        tab.requireView().findViewById<View>(R.id.menu_header_config_btn).performClick()
        step()
        assertTrue(main.supportFragmentManager.findFragmentByTag("SETTINGS") is SettingsFragment)
        waitUntil { main.shows(main.getString(R.string.settings_title)) }
        // The and with DISPLAY_USE_LOGO gives 0 only when the settings screen has cleared the logo
        // flag on the action bar.
        assertEquals(0, main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_USE_LOGO)

        // the toolbar's back arrow returns to the menu tab
        main.baseToolbar.run { (0 until childCount).map(::getChildAt).first { it is ImageButton } }.performClick()
        step()
        // The toolbar's first ImageButton child was clicked, and it must pop the settings as back
        // does, leaving MENU visible and the activity running.
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("SETTINGS"))
        assertEquals("MENU", main.visibleTab())
        assertFalse(main.isFinishing)
    }

    @Test
    fun linkFromNavigatorOpensOverTheTabsAndBackReturns() {
        val url = "https://gshow.portal.example/novelas/"
        val controller = launch()
        val main = controller.get()
        // newIntent hands the link to the running activity, with EXTRA_URL and cameFromPush set as
        // Navigator sets them.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("EXTRA_URL", url).putExtra("cameFromPush", true))
        step()
        val opened = main.supportFragmentManager.fragments.last()
        // The tab fragments carry tags from TABS, so an untagged FeedFragment is the page opened
        // over them; its EXTRA_TENANT_URI argument holds the link.
        assertTrue(opened is FeedFragment && opened.tag == null)
        assertEquals(url, opened.requireArguments().getString("EXTRA_TENANT_URI"))
        // the page's own posts cover the tab
        waitUntil { main.shows("Novelas: matéria 1") }
        // null means no tab fragment is visible: the opened page covers them all.
        assertEquals(null, main.visibleTab())
        assertFalse(main.shows("Capítulo de hoje"))
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
        main.onBackPressedDispatcher.onBackPressed()
        step()
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertEquals("HOME", main.visibleTab())

        // a chapter's link plays on the video page, as Navigator routes it
        val chapter = "https://gshow.portal.example/novelas/novela-das-nove/video/capitulo-12-1001.ghtml"
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("EXTRA_URL", chapter).putExtra("cameFromPush", true))
        step()
        // nextStartedActivity takes the intent that was started; the chapter's URL must reach
        // VideoContentActivity unchanged in EXTRA_URL.
        val video = shadowOf(app).nextStartedActivity
        assertEquals(VideoContentActivity::class.java.name, video.component!!.className)
        assertEquals(chapter, video.getStringExtra("EXTRA_URL"))
    }

    @Test
    fun theMenuStillOpensItsItemsWhenThePhoneTurns() {
        val screen = launch()
        screen.get().tap(R.id.navigation_menu)
        // recreate rebuilds the activity from its saved state, so the tab fragment is looked up
        // again on the new activity.
        screen.recreate()
        val tab = screen.get().supportFragmentManager.findFragmentByTag("MENU") as TabMenuFragment
        tapItem(tab.requireView().findViewById(R.id.menu_recycler_view), "Novelas")
        assertTrue(screen.get().shows("Amor em Cena"))

        // a sub-menu turned with the phone opens its own sub-menus
        screen.recreate()
        tapItem(screen.get().supportFragmentManager.fragments.last().requireView().findViewById(R.id.menu_recycler_view), "Novelas antigas")
        assertTrue(screen.get().shows("Mar Aberto"))
    }

    /**
     * Polls until a laid-out row with the given text exists, then clicks that row and steps.
     */
    private fun tapItem(list: RecyclerView, name: String) {
        val item = { (0 until list.childCount).map(list::getChildAt).firstOrNull { name in ShellScreens.texts(it) } }
        waitUntil { item() != null }
        item()!!.performClick()
        step()
    }

    /** A screen of the app that names itself for analytics. */
    class NamedScreen : BaseActivity() {
        /**
         * trackEvent is expected to log this name as "ScreenName: configuracoes".
         */
        override var screenName = "configuracoes"
        /**
         * The returned handler ignores its link and flag; the test never navigates.
         */
        override fun onNavigateToSameTenant(uri: String, params: Bundle): (link: String?, finish: Boolean) -> Unit = { _, _ -> }
    }

    @Test
    fun anEventOfAScreenCarriesTheScreensName() {
        val logged = mutableListOf<String>()
        // Only messages with the GTM_Tracking tag are kept, so other Timber output does not affect
        // the check.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "GTM_Tracking") logged += message
            }
        }
        Timber.plant(tree)
        // finally uproots the tree even when the screen fails, so it is not left planted for later
        // tests.
        try {
            val screen = Robolectric.buildActivity(NamedScreen::class.java).setup()
            screen.get().trackEvent("configuracoes", "click-notificacoes", "ativar")
            ShellScreens.close(screen)
        } finally {
            Timber.uproot(tree)
        }
        assertTrue(logged.toString(), "ScreenName: configuracoes" in logged)
    }

    companion object {
        /**
         * visibleTab reports only these tags; a visible fragment with any other tag, or with none,
         * counts as no tab.
         */
        private val TABS = setOf("HOME", "TUDO_MAIS", "BBB", "REALITIES", "NOVELAS", "ESTRELA_DA_CASA", "MENU", "SEARCH")
    }
}
