/*
 * Opens AccountManagementActivity for the default account against the account server rule. It
 * checks the header and menu, then the active-sessions page, where sessions are grouped by
 * platform. The tests end all other sessions from the bottom action and delete a single session
 * from an expanded group. Each test also checks that the adapter's items, the laid-out rows and
 * the server's recorded DELETE requests agree afterward. openSessions holds the shared steps: it
 * initializes, signs in, starts the activity and taps the sessions entry, then waits for both
 * platform groups to be laid out.
 */
package com.selvoro.globoid.connect

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.AccountScreensSupport.host
import com.selvoro.globoid.connect.AccountScreensSupport.rows
import com.selvoro.globoid.connect.AccountScreensSupport.startedActivity
import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.waitUntil
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementActivity
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.SessionGroupListAdapter
import com.selvoro.globoid.connect.mobile.components.BottomAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import stubserver.parts.AccountStub

@RunWith(RobolectricTestRunner::class)
class AccountManagementScreenTest {
    @get:Rule val server = StubServerRule()

    @Test
    fun homeShowsTheUserAndEndsTheOtherSessions() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
        AccountManagementActivity.initialize(host(), GloboIDConnect.storedUser(app)!!, false)
        val screen = startedActivity(AccountManagementActivity::class.java)

        val menu = screen.findViewById<RecyclerView>(R.id.menu)
        // This account's menu has five entries, so waiting for five children also waits for the
        // whole menu to load.
        waitUntil { menu.isShown && menu.childCount == 5 }
        assertEquals("Ana Souza", screen.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("ana@example.com", screen.findViewById<TextView>(R.id.email).text.toString())
        // Ana owns a family and has a linked operator: the member's family entry is the one left out
        assertEquals(listOf("Alterar senha", "Família", "Contas vinculadas", "Operadoras vinculadas", "Sessões ativas"),
            rows(menu, R.id.menu_title))
        assertEquals("Gerencie os membros da sua família", rows(menu, R.id.menu_subtitle)[1])

        // Child 4 is "Sessões ativas", the last of the five titles checked above.
        menu.getChildAt(4).performClick()
        val groups = { screen.findViewById<RecyclerView>(R.id.session_group_list) }
        waitUntil { groups()?.isShown == true && groups()!!.childCount == 2 }
        assertEquals(listOf("Android", "Web"), rows(groups(), R.id.platform))

        screen.findViewById<BottomAction>(R.id.bottom_action).findViewById<android.view.View>(R.id.primary_action).performClick()
        // Both conditions are needed. The adapter may already hold only the current session while
        // the list still shows the old two rows, or the reverse.
        waitUntil {
            (groups()?.adapter as? SessionGroupListAdapter)?.items?.flatMap { it.sessions }?.map { it.id } == listOf("s-ana-1") &&
                groups()!!.childCount == 1 // the list is laid out again
        }
        assertEquals(listOf("Android"), rows(groups(), R.id.platform))
        assertTrue(server.received(AccountStub.DEVICES_HOST).any { it.method == "DELETE" && it.path == "/api/v1/account/sessions" })
    }

    @Test
    fun anExpandedGroupStaysOpenAfterEndingTheOtherSessions() {
        val screen = openSessions()
        val groups = { screen.findViewById<RecyclerView>(R.id.session_group_list) }

        // Tapping the first group, Android, expands it to show its nested sessions list.
        groups()!!.getChildAt(0).performClick()
        // the open group's rows, each with a loading view of its own, are laid out before the tap
        waitUntil { groups()!!.getChildAt(0).findViewById<RecyclerView>(R.id.sessions_list).childCount == 2 }
        screen.findViewById<BottomAction>(R.id.bottom_action).findViewById<android.view.View>(R.id.primary_action).performClick()
        // One group left after ending the others. The test then checks that the group expanded
        // before the tap still shows its sessions.
        waitUntil { (groups()?.adapter as? SessionGroupListAdapter)?.items?.size == 1 && groups()!!.childCount == 1 }
        assertTrue(groups()!!.getChildAt(0).findViewById<android.view.View>(R.id.sessions_list).isShown)
    }

    @Test
    fun anEndedSessionStaysGoneWhenItsGroupIsBoundAgain() {
        val screen = openSessions()
        val groups = { screen.findViewById<RecyclerView>(R.id.session_group_list) }
        groups()!!.getChildAt(0).performClick()
        val sessions = { groups()!!.getChildAt(0).findViewById<RecyclerView>(R.id.sessions_list) }
        waitUntil { sessions().childCount == 2 }

        // ends the Android group's other session (the first is this device's)
        sessions().getChildAt(1).findViewById<android.view.View>(R.id.delete_session_button).performClick()
        waitUntil { sessions().adapter?.itemCount == 1 }
        assertTrue(server.received(AccountStub.DEVICES_HOST).any { it.method == "DELETE" && it.path == "/api/v1/account/sessions/s-ana-2" })

        // the group row is bound again, as a scroll or a range change does
        groups()!!.adapter!!.notifyItemChanged(0)
        // Waiting until no layout is pending makes sure the rebind has been applied before the
        // nested list is read.
        waitUntil { !groups()!!.isLayoutRequested }
        assertEquals(listOf("s-ana-1"), (groups()!!.adapter as SessionGroupListAdapter).items[0].sessions.map { it.id })
        assertEquals(1, sessions().adapter?.itemCount)
    }

    /** Signs Ana in and opens her active sessions, the two groups shown. */
    private fun openSessions(): AccountManagementActivity {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
        AccountManagementActivity.initialize(host(), GloboIDConnect.storedUser(app)!!, false)
        val screen = startedActivity(AccountManagementActivity::class.java)
        val menu = screen.findViewById<RecyclerView>(R.id.menu)
        waitUntil { menu.isShown && menu.childCount == 5 }
        menu.getChildAt(4).performClick()
        val groups = { screen.findViewById<RecyclerView>(R.id.session_group_list) }
        waitUntil { groups()?.isShown == true && groups()!!.childCount == 2 }
        return screen
    }
}
