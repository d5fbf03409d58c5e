/*
 * Calls the SDK's account-management services directly, with no screens, as the signed-in owner.
 * Each call runs through AccountTestSupport.call on its own thread while the loopers turn, and
 * getOrThrow turns a failed Result into a test failure. The single test first lists sessions,
 * deletes one and then all others, and reads the linked providers. It then reads the family
 * through the callback-based FamilyInfoServiceImpl and changes invites, checking the remaining
 * spots. The steps share the stub server's state, so each check depends on the calls before it.
 */
package com.selvoro.globoid.connect

import com.selvoro.globoid.connect.AccountTestSupport.app
import com.selvoro.globoid.connect.AccountTestSupport.accounts
import com.selvoro.globoid.connect.AccountTestSupport.call
import com.selvoro.globoid.connect.accountManagement.associatedProviders.FetchAssociatedProvidersServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.FamilyInfoResult
import com.selvoro.globoid.connect.accountManagement.family.FamilyInfoServiceImpl
import com.selvoro.globoid.connect.accountManagement.family.exception.SendInviteErrorException
import com.selvoro.globoid.connect.accountManagement.family.owner.FetchFamilyOwnerInfoServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.InviteCancelServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.owner.SendFamilyInviteServiceProvider
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyOwnerInfo
import com.selvoro.globoid.connect.accountManagement.sessions.DeleteAllSessionsServiceProvider
import com.selvoro.globoid.connect.accountManagement.sessions.DeleteSessionServiceProvider
import com.selvoro.globoid.connect.accountManagement.sessions.FetchSessionsServiceProvider
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class AccountManagementServicesTest {
    @get:Rule val server = StubServerRule()

    @Test
    fun sessionsAndFamilyOfTheSignedInOwner() {
        AccountTestSupport.initialize()
        AccountTestSupport.signIn()

        val groups = call { FetchSessionsServiceProvider(accounts).provide().execute() }.getOrThrow()
        assertEquals(listOf("s-ana-1", "s-ana-2", "s-ana-3"), groups.flatMap { it.sessions }.map { it.id })
        // The first session of the first group is this device's session, which the delete-all call
        // below keeps.
        assertTrue(groups.first().sessions.first().isCurrentSession)
        call { DeleteSessionServiceProvider(accounts).provide().execute("s-ana-2") }.getOrThrow()
        // After one session is deleted by id and the rest in bulk, only the current session
        // remains in the fetch below.
        call { DeleteAllSessionsServiceProvider(accounts).provide().execute() }.getOrThrow()
        assertEquals(listOf("s-ana-1"),
            call { FetchSessionsServiceProvider(accounts).provide().execute() }.getOrThrow().flatMap { it.sessions }.map { it.id })

        assertEquals("Operadora Exemplo",
            call { FetchAssociatedProvidersServiceProvider(accounts).provide().execute() }.getOrThrow().providers.single().name)

        var owner: FamilyOwnerInfo? = null
        // This service reports through a callback rather than a Result. owner stays null until
        // onFamilyOwnerResult runs, which the wait below depends on.
        FamilyInfoServiceImpl.create(app, globoIdConnectThread = GloboIdConnectThread.IO).getFamilyInfo(object : FamilyInfoResult() {
            override fun onFamilyOwnerResult(ownerInfo: FamilyOwnerInfo) { owner = ownerInfo }
        })
        AccountTestSupport.waitUntil { owner != null }
        assertEquals(listOf("Bruno Lima"), owner!!.members.map { it.name })
        assertEquals(listOf("carla@example.com"), owner!!.invites.map { it.email })

        // a mistyped e-mail is refused with the API's reason
        val refused = call { SendFamilyInviteServiceProvider(accounts).provide().execute("davi.example.com") }.exceptionOrNull()
        // The SDK wraps the send error in GloboIDConnectException. The API's error code is reached
        // through its cause.
        assertEquals("invalid_email", ((refused as GloboIDConnectException).cause as SendInviteErrorException).error.code)
        call { SendFamilyInviteServiceProvider(accounts).provide().execute("davi@example.com") }.getOrThrow()
        // After "inv-1" is cancelled, only the newly sent invite remains, as the invites check
        // below shows.
        call { InviteCancelServiceProvider(accounts).provide().execute("inv-1") }.getOrThrow()
        val after = call { FetchFamilyOwnerInfoServiceProvider(accounts).provide().execute() }.getOrThrow()
        assertEquals(listOf("davi@example.com"), after.invites.map { it.email })
        assertEquals(2, after.remainingSpots)
    }
}
