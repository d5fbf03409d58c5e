/*
 * Runs the kid-profile services end to end for a signed-in user: listing, creating, authenticating
 * as a kid and deleting. AccountTestSupport.call wraps each blocking execute in a Result. Creation
 * is checked once for a refused duplicate nickname and once for success. The selected profile is
 * then read through GloboIDConnect after the kid's tokens are saved in the shared state manager.
 * The signed-in user starts with exactly one kid profile, so each nickname list is compared as a
 * whole, in order.
 */
package com.selvoro.globoid.connect

import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.accounts
import com.selvoro.globoid.connect.AccountTestSupport.call
import com.selvoro.globoid.connect.core.model.GloboIDKidProfile
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.kids.authkidservice.AuthKidServiceProvider
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidRequest
import com.selvoro.globoid.connect.kids.createkidservice.CreateKidServiceProvider
import com.selvoro.globoid.connect.kids.createkidservice.dto.CreateKidRequest
import com.selvoro.globoid.connect.kids.createkidservice.exception.CreateKidException
import com.selvoro.globoid.connect.kids.deletekidservice.DeleteKidServiceProvider
import com.selvoro.globoid.connect.kids.deletekidservice.dto.DeleteKidRequest
import com.selvoro.globoid.connect.kids.listkidsservice.ListKidsServiceProvider
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensServiceProvider
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class KidProfilesTest {
    @get:Rule val server = StubServerRule()

    /**
     * Fetches the list again on every call and keeps only the nicknames, so each assertion sees
     * the server's current profiles.
     */
    private fun nicknames() = call { ListKidsServiceProvider(accounts).provide().execute() }.getOrThrow().map { it.nickname }

    @Test
    fun kidProfilesAreCreatedSelectedAndDeleted() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()
        assertEquals(listOf("Lia"), nicknames())

        // a second profile with the same nickname is refused with the API's message
        val refused = call { CreateKidServiceProvider(accounts).provide().execute(CreateKidRequest("lia", "2020-01", "M", 6953)) }
        // The failure comes wrapped, with GloboIDConnectException outside and CreateKidException
        // as its cause. The message checked is the cause's.
        assertTrue(((refused.exceptionOrNull() as GloboIDConnectException).cause as CreateKidException).message!!.contains("apelido"))
        // Same birth month, gender and service as the refused request; only the nickname differs.
        // getOrThrow makes any refusal fail the test here.
        call { CreateKidServiceProvider(accounts).provide().execute(CreateKidRequest("Theo", "2020-01", "M", 6953)) }.getOrThrow()
        assertEquals(listOf("Lia", "Theo"), nicknames())

        // selecting Lia keeps her tokens; the selected profile is then read back (revalidated, from the list)
        val tokens = call { AuthKidServiceProvider(accounts).provide().execute(AuthKidRequest("kid-lia")) }.getOrThrow()
        // Stores the auth response under the same kid id that was passed to AuthKidRequest. The
        // selected-profile read below comes after this save.
        KidProfileTokensServiceProvider(SharedPreferencesStateManager.getInstance()).provide()
            .saveKidProfileTokensFromAuthResponse("kid-lia", tokens)
        var selected: Result<GloboIDKidProfile?>? = null
        GloboIDConnect.getSelectedKidProfile(app) { selected = it }
        AccountTestSupport.waitUntil { selected != null }
        assertEquals("Lia", selected!!.getOrThrow()!!.name)
        // Gender comes back as a Char. The expected value differs from the gender sent for the new
        // profile, so it belongs to the existing kid as listed.
        assertEquals('F', selected!!.getOrThrow()!!.gender)

        // The id to delete comes from a fresh list, because the create call's result is not kept.
        val theo = call { ListKidsServiceProvider(accounts).provide().execute() }.getOrThrow().first { it.nickname == "Theo" }
        call { DeleteKidServiceProvider(accounts).provide().execute(DeleteKidRequest(theo.globoid)) }.getOrThrow()
        assertEquals(listOf("Lia"), nicknames())
    }
}
