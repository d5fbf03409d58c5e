/*
 * Drives AccountManagementActivity against the account server rule for several users. It checks
 * which home-menu entries appear for family owners, members and users without a family, the family
 * page an owner opens directly, and the password-change form. open signs out whatever session is
 * stored and signs the given user in through the browser flow. It then gives the stored user to
 * the activity's initialize and starts the activity the SDK asked for, so each call to open
 * replaces the current user. menuOf waits until the menu has rows and its loading view is hidden.
 */
package com.selvoro.globoid.connect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.AccountScreensSupport.host
import com.selvoro.globoid.connect.AccountScreensSupport.rows
import com.selvoro.globoid.connect.AccountScreensSupport.startedActivity
import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.waitUntil
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.mobile.accountManagement.AccountManagementActivity
import com.selvoro.globoid.connect.mobile.components.BottomAction
import com.selvoro.globoid.connect.mobile.components.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import stubserver.parts.AccountStub

@RunWith(RobolectricTestRunner::class)
class AccountManagementRulesTest {
    @get:Rule val server = StubServerRule()

    private fun open(email: String, password: String, toFamily: Boolean = false): AccountManagementActivity {
        var signedOut = false
        // Sign-out is awaited before signing in, so the stored user read below belongs to the new
        // sign-in and not to the previous test's user.
        GloboIDConnect.signOut(app) { signedOut = true }
        waitUntil { signedOut }
        AccountTestSupport.signIn(email, password)
        AccountManagementActivity.initialize(host(), GloboIDConnect.storedUser(app)!!, toFamily)
        // startedActivity fails unless the SDK's last start request names
        // AccountManagementActivity.
        return startedActivity(AccountManagementActivity::class.java)
    }

    private fun menuOf(screen: AccountManagementActivity): RecyclerView {
        val menu = screen.findViewById<RecyclerView>(R.id.menu)
        // Rows can be present while the loading view still covers them, so the loading view must
        // also be hidden. If that view is missing, the safe call yields null, the condition stays
        // false, and the wait times out after 30 s.
        waitUntil { menu.isShown && menu.childCount > 0 && screen.findViewById<View>(R.id.loading)?.isShown == false }
        return menu
    }

    @Test
    fun theHomeMenuFollowsTheFamilyMembership() {
        AccountTestSupport.initialize()

        // a family member without linked operators: the member's family entry, no operators
        val bruno = menuOf(open("bruno@example.com", "senha-do-bruno"))
        assertEquals(listOf("Alterar senha", "Família", "Contas vinculadas", "Sessões ativas"), rows(bruno, R.id.menu_title))
        // Index 1 is the family entry. A member's subtitle differs from the one an owner sees.
        assertEquals("Veja a família da qual você participa", rows(bruno, R.id.menu_subtitle)[1])

        // no family, but a linked operator: the menu still shows, without family entries
        val dora = menuOf(open("dora@example.com", "senha-da-dora"))
        assertEquals(listOf("Alterar senha", "Contas vinculadas", "Operadoras vinculadas", "Sessões ativas"), rows(dora, R.id.menu_title))

        // an owner sent straight to family management sees her members and pending invites
        val ana = open("ana@example.com", "senha-da-ana", toFamily = true)
        // The members list sits on a page shown only after loading, so it is looked up on each
        // call and is null until then.
        val members = { ana.findViewById<RecyclerView>(R.id.members_list) }
        waitUntil { members()?.isShown == true && members()!!.childCount == 2 }
        assertEquals(listOf("Bruno Lima", "carla@example.com"), rows(members(), R.id.title_name))
    }

    @Test
    fun aPasswordChangeIsCheckedThenTakesEffect() {
        AccountTestSupport.initialize()
        val screen = open("dora@example.com", "senha-da-dora")
        val menu = menuOf(screen)
        // The row to tap is found from its title's index among the laid-out children. This matches
        // the child index only while every child has a menu_title view.
        menu.getChildAt(rows(menu, R.id.menu_title).indexOf("Alterar senha")).performClick()
        waitUntil { screen.findViewById<View>(R.id.current_password)?.isShown == true }
        fun field(id: Int) = screen.findViewById<CustomEditText>(id)
        // confirmation defaults to new, so the two-argument calls submit matching passwords.
        fun submit(current: String, new: String, confirmation: String = new) {
            field(R.id.current_password).value = current
            field(R.id.new_password).value = new
            field(R.id.new_password_confirmation).value = confirmation
            screen.findViewById<BottomAction>(R.id.bottom_action).findViewById<View>(R.id.primary_action).performClick()
        }
        // Counts the server's recorded requests to the password path, so the checks below can tell
        // local refusals from server calls.
        fun requests() = server.received(AccountStub.DEVICES_HOST).count { it.path == "/api/v1/account/password" }

        // rules of the form, checked before anything is sent
        submit("senha-da-dora", "senha-da-dora")
        assertEquals("A nova senha deve ser diferente da atual", field(R.id.new_password).error)
        submit("senha-da-dora", "curta")
        assertEquals("A senha deve ter de 8 a 15 caracteres", field(R.id.new_password).error)
        submit("senha-da-dora", "nova-senha-1", "nova-senha-2")
        assertEquals("As senhas não são iguais", field(R.id.new_password_confirmation).error)
        // No request was sent for the three rejected forms, so the equality, length and
        // confirmation rules are all checked on the device.
        assertEquals(0, requests())

        // the server's refusals land on their fields
        submit("senha-errada", "nova-senha-1")
        // The server's refusal arrives asynchronously, so the test waits for the field's error
        // before reading it.
        waitUntil { field(R.id.current_password).error.isNotEmpty() }
        assertEquals("Senha atual incorreta", field(R.id.current_password).error)

        submit("senha-da-dora", "nova-senha-1")
        val title = { screen.findViewById<TextView>(R.id.feedback_scene_title) }
        waitUntil { title().isShown }
        assertEquals("Senha alterada", title().text.toString())

        // the new password opens the account
        var signedOut = false
        GloboIDConnect.signOut(app) { signedOut = true }
        waitUntil { signedOut }
        AccountTestSupport.signIn("dora@example.com", "nova-senha-1")
        assertEquals("Dora Alves", GloboIDConnect.storedUser(app)!!.fullName)
        // Two requests went out: the one refused for the wrong current password and the one that
        // succeeded.
        assertEquals(2, requests())
    }
}
