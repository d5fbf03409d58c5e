/*
 * Tests AccountChooserActivity for a signed-in user. One test picks a kid profile from the grid
 * and checks that it becomes the selected one. The other opens the add-profile form and submits it
 * first invalid, then valid. The chooser is started by AccountChooserActivity.initialize from a
 * host and fetched with startedActivity. The grid holds one item per profile plus a trailing add
 * button, so its child count is always one more than its name rows.
 */
package com.selvoro.globoid.connect

import androidx.recyclerview.widget.RecyclerView
import com.selvoro.globoid.connect.AccountScreensSupport.host
import com.selvoro.globoid.connect.AccountScreensSupport.rows
import com.selvoro.globoid.connect.AccountScreensSupport.startedActivity
import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.waitUntil
import com.selvoro.globoid.connect.core.model.GloboIDKidProfile
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserActivity
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserResult
import com.selvoro.globoid.connect.mobile.accountchooser.AccountChooserResultInstance
import android.view.View
import com.selvoro.globoid.connect.mobile.components.BottomAction
import com.selvoro.globoid.connect.mobile.components.CustomEditText
import com.selvoro.globoid.connect.mobile.components.CustomSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class ProfileChooserScreenTest {
    @get:Rule val server = StubServerRule()

    @Test
    fun theChosenKidProfileBecomesTheSelectedOne() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
        // Inside this test this shadows the imported application `app` with the host activity. The
        // application is therefore written as AccountTestSupport.app below.
        val app = host()
        var result: AccountChooserResult? = null
        // The chooser publishes its outcome on this shared LiveData. The observer copies it into
        // result, which the wait after the click polls.
        AccountChooserResultInstance.accountChooserResultMutableLiveData.observe(app) { result = it }
        AccountChooserActivity.initialize(app, GloboIDConnect.storedUser(AccountTestSupport.app)!!)
        val chooser = startedActivity(AccountChooserActivity::class.java)

        val grid = chooser.findViewById<RecyclerView>(R.id.profiles_grid)
        // Three children: two profiles and the add button.
        waitUntil { grid.isShown && grid.childCount == 3 }
        // the subscriber, her kid, and the button that adds a profile
        assertEquals(listOf("Ana", "Lia"), rows(grid, R.id.profile_name))
        assertEquals(listOf("Assinante", "Infantil"), rows(grid, R.id.profile_type))

        // Child 1 is the kid profile; child 0 is the subscriber.
        grid.getChildAt(1).performClick()
        waitUntil { result != null }
        assertTrue(result is AccountChooserResult.Success)
        assertTrue(chooser.isFinishing)
        var selected: Result<GloboIDKidProfile?>? = null
        GloboIDConnect.getSelectedKidProfile(AccountTestSupport.app) { selected = it }
        waitUntil { selected != null }
        assertEquals("Lia", selected!!.getOrThrow()!!.name)
    }

    @Test
    fun aKidProfileIsCreatedOnceItsFormIsValid() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
        AccountChooserActivity.initialize(host(), GloboIDConnect.storedUser(AccountTestSupport.app)!!)
        val chooser = startedActivity(AccountChooserActivity::class.java)
        // Looked up again on each use, and null-safely, because the grid may be missing from the
        // activity's views while the form is shown.
        val grid = { chooser.findViewById<RecyclerView>(R.id.profiles_grid) }
        waitUntil { grid()?.isShown == true && grid()!!.childCount == 3 }

        // Child 2 is the add button after the two profiles.
        grid()!!.getChildAt(2).performClick()
        waitUntil { chooser.findViewById<View>(R.id.kid_nickname)?.isShown == true }
        fun field(id: Int) = chooser.findViewById<CustomEditText>(id)
        val gender = chooser.findViewById<CustomSpinner>(R.id.kid_gender)
        val submit = { chooser.findViewById<BottomAction>(R.id.bottom_action).findViewById<View>(R.id.primary_action).performClick() }

        // every wrong field is told at once: a digit in the nickname, a kid too old, no gender chosen
        field(R.id.kid_nickname).value = "Theo 2"
        field(R.id.kid_birthdate).value = "01/2000"
        submit()
        waitUntil { field(R.id.kid_nickname).error.isNotEmpty() }
        assertEquals("Use só letras no apelido", field(R.id.kid_nickname).error)
        assertEquals("O perfil infantil é para menores de 12 anos", field(R.id.kid_birthdate).error)
        assertEquals("Campo obrigatório", gender.error)

        field(R.id.kid_nickname).value = "Theo"
        // Cleared first, then set to a month that puts the kid under the age limit named in the
        // earlier error.
        field(R.id.kid_birthdate).value = ""
        field(R.id.kid_birthdate).value = "01/2020"
        gender.value = "Masculino"
        submit()
        // back on the chooser, with the new profile and still the button to add one
        waitUntil { grid()?.isShown == true && rows(grid()!!, R.id.profile_name).size == 3 }
        assertEquals(listOf("Ana", "Lia", "Theo"), rows(grid()!!, R.id.profile_name))
        // Four children: three profiles, with the add button still last.
        assertEquals(4, grid()!!.childCount)
    }
}
