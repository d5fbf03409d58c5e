/*
 * Opens the menu fragment in a Robolectric activity after MenuSDK.init, reads the rows the
 * RecyclerView actually lays out, and clicks through a branch into a SubMenuFragment and then a
 * leaf. It checks that the leaf's link reaches the MenuUiEvents callback and that back removes the
 * sub-menu. Every click and back press is followed by idling the main looper, so fragment
 * transactions and adapter updates are applied before the asserts read the views.
 */
package com.selvoro.menu

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.menu.di.MenuSDK
import com.selvoro.menu.presentation.ui.MenuFragment
import com.selvoro.menu.presentation.ui.SubMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @get:Rule val server = StubServerRule()

    /**
     * Holds the URLs passed to onMenuItemClickListener in call order; the leaf check compares the
     * whole list, so one click must give exactly one entry.
     */
    private val clicked = mutableListOf<String>()

    @Test
    fun menuFromTheGraphqlQueryOpensSubMenusAndHandsOnTheLinkOfALeaf() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        MenuSDK.init(activity, Tenant.GSHOW)

        val menu = MenuFragment.newInstance(object : MenuUiEvents {
            override fun onMenuItemClickListener(url: String) {
                clicked += url
            }
        }, container.id)
        // commitNow attaches the fragment at once, so requireView on the next lines already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(container.id, menu).commitNow()

        // The branch whose only child has no link is dropped; the fixed group entry comes last.
        val rootList = menu.requireView().findViewById<RecyclerView>(R.id.menu_recycler_view)
        assertEquals(listOf("Novelas", "Realities", "Receitas", "Ajuda", "Media Group"), names(rootList))

        click(rootList, "Novelas")
        // single() also fails if the click added no sub-menu fragment or more than one.
        val subMenu = activity.supportFragmentManager.fragments.filterIsInstance<SubMenuFragment>().single()
        val subList = subMenu.requireView().findViewById<RecyclerView>(R.id.menu_recycler_view)
        assertEquals(listOf("Amor em Cena", "Vale Encantado", "Novelas antigas"), names(subList))

        click(subList, "Vale Encantado")
        assertEquals(listOf("https://gshow.portal.example/novelas/vale-encantado/"), clicked)

        // Back leaves the sub-menu and shows the root list again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SubMenuFragment })
    }

    /** The names the list shows on the screen, once the window lays it out. */
    private fun names(list: RecyclerView): List<String> {
        waitFor { list.isShown && list.childCount > 0 }
        // Only laid-out children are read, so a row outside the visible area would be missing from
        // the result.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.menu_item_txt).text.toString() }
    }

    private fun click(list: RecyclerView, name: String) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.menu_item_txt).text.toString() == name }
            .performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike the shared 40 s wait, this one never throws: after 15 s it stops looping, idles once
     * more and leaves the caller's assertion to report the mismatch.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }
}
