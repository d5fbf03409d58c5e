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
        val app = host()
        var result: AccountChooserResult? = null
        AccountChooserResultInstance.accountChooserResultMutableLiveData.observe(app) { result = it }
        AccountChooserActivity.initialize(app, GloboIDConnect.storedUser(AccountTestSupport.app)!!)
        val chooser = startedActivity(AccountChooserActivity::class.java)

        val grid = chooser.findViewById<RecyclerView>(R.id.profiles_grid)
        waitUntil { grid.isShown && grid.childCount == 3 }
        // the subscriber, her kid, and the button that adds a profile
        assertEquals(listOf("Ana", "Lia"), rows(grid, R.id.profile_name))
        assertEquals(listOf("Assinante", "Infantil"), rows(grid, R.id.profile_type))

        grid.getChildAt(1).performClick()
        waitUntil { result != null }
        assertTrue(result is AccountChooserResult.Success)
        assertTrue(chooser.isFinishing)
        var selected: Result<GloboIDKidProfile?>? = null
        GloboIDConnect.getSelectedKidProfile(AccountTestSupport.app) { selected = it }
        waitUntil { selected != null }
        assertEquals("Lia", selected!!.getOrThrow()!!.name)
    }
}
