/*
 * Carries out the SDK's account operations by handing each call to one injected service and
 * returning the outcome through a callback. Asynchronous operations launch in the caller's
 * GloboIdConnectThread coroutine scope, turn any thrown Exception into a failed Result, and many
 * also send a monitoring event with a success or failure label. The shared StateManager holds the
 * user, an authorization status per service ID and one cached kid profile. The companion's create
 * builds every service from one AccountService and one StateManager unless the caller passes
 * replacements.
 */
package com.selvoro.globoid.connect.operation

import android.content.Context

import com.selvoro.globoid.connect.account.storage.AccountService
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.authz.data.service.AuthZService
import com.selvoro.globoid.connect.authz.data.service.AuthZServiceImpl
import com.selvoro.globoid.connect.authz.domain.model.AEID
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIDKidProfile
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.core.statemanager.get
import com.selvoro.globoid.connect.core.util.UserAvatarColor
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.domain.usecase.SendEventUseCase
import com.selvoro.globoid.connect.kids.authkidservice.RevalidateKidService
import com.selvoro.globoid.connect.kids.authkidservice.RevalidateKidServiceProvider
import com.selvoro.globoid.connect.kids.listkidsservice.ListKidsService
import com.selvoro.globoid.connect.kids.listkidsservice.ListKidsServiceProvider
import com.selvoro.globoid.connect.kids.listkidsservice.dto.ListKidsResponse
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensService
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensServiceProvider
import com.selvoro.globoid.connect.operation.authorize.AuthorizeService
import com.selvoro.globoid.connect.operation.authorize.AuthorizeServiceErrorException
import com.selvoro.globoid.connect.operation.authorize.AuthorizeServiceProvider
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import com.selvoro.globoid.connect.operation.authorize.CachedAuthorizeStatus
import com.selvoro.globoid.connect.operation.multiauthorize.MultiAuthorizeService
import com.selvoro.globoid.connect.operation.multiauthorize.MultiAuthorizeServiceErrorException
import com.selvoro.globoid.connect.operation.multiauthorize.MultiAuthorizeServiceProvider
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import com.selvoro.globoid.connect.operation.performaction.PerformActionService
import com.selvoro.globoid.connect.operation.performaction.PerformActionServiceProvider
import com.selvoro.globoid.connect.operation.selectedkidprofile.CachedGloboIDKidProfile
import com.selvoro.globoid.connect.operation.selectedkidprofile.KidNotFoundException
import com.selvoro.globoid.connect.operation.signout.SignOutService
import com.selvoro.globoid.connect.operation.signout.SignoutServiceProvider
import com.selvoro.globoid.connect.operation.userinfo.UserInfoService
import com.selvoro.globoid.connect.operation.userinfo.UserInfoServiceProvider
import com.selvoro.globoid.connect.tracking.domain.usecase.TrackUseCase

import kotlinx.coroutines.launch

/**
 * Holds no mutable fields of its own; all state lives in the StateManager and in the services, so
 * one instance can serve many overlapping calls, each running in its own coroutine.
 */
@Suppress("LongParameterList")
internal class OperationsImpl(
    private val context: Context,
    private val stateManager: StateManager,
    private val signOutService: SignOutService,
    private val userInfoService: UserInfoService,
    private val authorizeService: AuthorizeService,
    private val authZService: AuthZService,
    private val multiAuthorizeService: MultiAuthorizeService,
    private val performActionService: PerformActionService,
    private val listKidsService: ListKidsService,
    private val revalidateKidService: RevalidateKidService,
    private val kidProfileTokensService: KidProfileTokensService,
    private val sendEvent: SendEventUseCase
) : Operations {

    override fun signOut(
        globoIdConnectThread: GloboIdConnectThread,
        signOutCallback: (Result<Unit>) -> Unit
    ) {
        // The method returns at once; the result reaches the caller only through the callback,
        // which runs inside the launched coroutine.
        globoIdConnectThread.coroutineScope.launch {
            try {
                signOutService.execute()
                signOutCallback.invoke(Result.success(Unit))
                // The monitoring event is sent after the callback, so the caller is told of the
                // result before any event work starts.
                sendEvent(MonitoringAction.signOut, "Success")
            } catch (throwable: Exception) {
                signOutCallback.invoke(Result.failure(throwable))
                sendEvent(MonitoringAction.signOut, "Failure: ${throwable.message}")
            }
        }
    }

    override fun userInfo(
        tokens: GloboIdConnectTokens,
        globoIdConnectThread: GloboIdConnectThread,
        userInfoCallback: (Result<GloboIDUser>) -> Unit
    ) {
        // The tokens are passed through unchanged; whether they are refreshed or checked is left
        // to the user info service.
        globoIdConnectThread.coroutineScope.launch {
            try {
                val user = userInfoService.execute(tokens)
                userInfoCallback.invoke(Result.success(user))
                sendEvent(MonitoringAction.userInfo, "Success")
            } catch (throwable: Exception) {
                userInfoCallback.invoke(Result.failure(throwable))
                sendEvent(MonitoringAction.userInfo, "Failure: ${throwable.message}")
            }
        }
    }

    /**
     * Runs synchronously with no coroutine; the STORED_USER_INFO analytics event is published on
     * every call, even when nothing is stored and the result is null.
     */
    override fun storedUser(): GloboIDUser? {
        EventBus.publisher.publish(OperationEventType.STORED_USER_INFO)
        return stateManager.get(GloboIDUser::class.java)
    }

    override fun authorize(
        serviceID: Int,
        globoIdConnectThread: GloboIdConnectThread,
        authorizeCallback: (Result<AuthorizeStatus>) -> Unit
    ) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                // if not expired, we return the cached value;
                // if expired, we fetch updated value and
                // place again at cache;
                val key = CachedAuthorizeStatus::class.simpleName + serviceID
                val cachedStatus = stateManager.get(key, CachedAuthorizeStatus::class.java)
                // A missing entry and an expired one are handled alike: both fall through to a
                // fresh request whose result overwrites the entry.
                if (cachedStatus != null && !cachedStatus.isExpired) {
                    authorizeCallback.invoke(Result.success(cachedStatus.data))
                    sendEvent(
                        MonitoringAction.authorize,
                        "Success with cache - serviceId: $serviceID"
                    )
                    return@launch
                }
                val authorizeStatus = authorizeService.execute(serviceID)
                // The fresh status is cached before the callback runs, so a call made from inside
                // the callback already sees the new entry.
                stateManager.put(key, CachedAuthorizeStatus(authorizeStatus))
                authorizeCallback.invoke(Result.success(authorizeStatus))
                sendEvent(MonitoringAction.authorize, "Success - serviceId: $serviceID")
            } catch (throwable: Exception) {
                // Unlike the success paths, the failure event is sent before the callback is
                // invoked.
                sendEvent(
                    MonitoringAction.authorize,
                    "Failure: ${throwable.message} - serviceId: $serviceID"
                )
                (throwable.cause as? AuthorizeServiceErrorException)
                    ?.let { cause ->
                        authorizeCallback.invoke(Result.success(cause.authorizeStatus))
                    } ?: run {
                    authorizeCallback.invoke(Result.failure(throwable))
                }
            }
        }
    }

    override fun multiAuthorize(
        serviceID: List<Int>,
        globoIdConnectThread: GloboIdConnectThread,
        multiAuthorizeCallback: (Result<Map<Int, AuthorizeStatus>>) -> Unit
    ) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                // Checks all IDs in one service call and applies no caching, unlike the single-ID
                // authorize.
                val statusMap = multiAuthorizeService.execute(serviceID)
                multiAuthorizeCallback.invoke(Result.success(statusMap))
                sendEvent(MonitoringAction.multiAuthorize, "Success - serviceIds: $serviceID")
            } catch (throwable: Exception) {
                (throwable.cause as? MultiAuthorizeServiceErrorException)
                    ?.let { cause ->
                        multiAuthorizeCallback.invoke(Result.success(cause.authorizeStatusMap))
                    } ?: run {
                    multiAuthorizeCallback.invoke(Result.failure(throwable))
                }
                sendEvent(
                    MonitoringAction.multiAuthorize,
                    "Failure: ${throwable.message} - serviceIds: $serviceID"
                )
            }
        }
    }

    override fun authorize(
        aeidType: String,
        globoIdConnectThread: GloboIdConnectThread,
        authZcallback: (Result<List<AEID>>) -> Unit
    ) {
        // This overload and the next one send no monitoring event and do not check the cause of an
        // error.
        globoIdConnectThread.coroutineScope.launch {
            try {
                val aeidList = authZService.execute(aeidType)
                authZcallback.invoke(Result.success(aeidList))
            } catch (throwable: Exception) {
                authZcallback.invoke(Result.failure(throwable))
            }
        }
    }

    override fun authorize(
        aeidType: String,
        aeids: List<String>,
        globoIdConnectThread: GloboIdConnectThread,
        authZcallback: (Result<List<AEID>>) -> Unit
    ) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                // Passes the requested AEID values along with the type; the fetch and any
                // filtering are done by the AuthZ service.
                val aeidList = authZService.execute(aeidType, aeids)
                authZcallback.invoke(Result.success(aeidList))
            } catch (throwable: Exception) {
                authZcallback.invoke(Result.failure(throwable))
            }
        }
    }

    /**
     * Needs no GloboIdConnectThread, because the perform action service takes the callback itself
     * and decides where the work runs.
     */
    override fun performAction(
        parameters: PerformActionParameters,
        callback: (Result<GloboIdConnectTokens>) -> Unit
    ) = performActionService.execute(parameters) { result -> callback(result) }

    override fun getSelectedKidProfile(
        tokens: GloboIdConnectTokens,
        globoIdConnectThread: GloboIdConnectThread,
        kidProfileCallback: (Result<GloboIDKidProfile?>) -> Unit
    ) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                // The stored kid tokens say which sub-profile is selected; when they or either ID
                // are absent, the result is a successful null rather than an error.
                val kidProfileTokens = kidProfileTokensService.getKidProfileTokens()
                val globoID = kidProfileTokens?.globoId
                val subProfileGlbid = kidProfileTokens?.glbId

                if (globoID == null || subProfileGlbid == null) {
                    kidProfileCallback(Result.success(null))
                    return@launch
                }

                // One cache entry holds at most one kid profile under a fixed key, so the globoID
                // check below is what spots that a different kid is now selected.
                val cachedGloboIdKidProfile = stateManager
                    .get(CachedGloboIDKidProfile.KEY, CachedGloboIDKidProfile::class.java)

                // The cache is used only when all three conditions hold; a different kid or an
                // expired entry leads to revalidation.
                if (cachedGloboIdKidProfile != null &&
                    cachedGloboIdKidProfile.data.globoID == globoID &&
                    !cachedGloboIdKidProfile.isExpired
                ) {
                    kidProfileCallback(Result.success(cachedGloboIdKidProfile.data))
                } else {
                    // Revalidation yields a new JSON web token for the kid; it is saved before the
                    // kid list is fetched, so the new tokens stay stored even if the kid is then
                    // not found.
                    val jsonWebToken = revalidateKidService
                        .execute(kidCurrentGlbid = subProfileGlbid, kidGloboID = globoID)

                    kidProfileTokensService.saveKidProfileTokensFromAuthResponse(
                        globoID,
                        jsonWebToken
                    )

                    // Takes the first entry in the kid list whose globoid matches the stored
                    // globoID; if none matches, the result is a KidNotFoundException and the cache
                    // is left unchanged.
                    listKidsService.execute()
                        .find { kid ->
                            kid.globoid == globoID
                        }?.let { kidResponseData ->
                            val kid = convertKidResponseToKidProfileData(
                                listKidsResponse = kidResponseData,
                                kidGlbid = jsonWebToken.extractGlbid()
                            )
                            // The new profile is written to the cache before the callback, and
                            // replaces any profile cached for another kid.
                            stateManager.put(
                                CachedGloboIDKidProfile.KEY,
                                CachedGloboIDKidProfile(kid)
                            )
                            kidProfileCallback(Result.success(kid))
                        } ?: kidProfileCallback(Result.failure(KidNotFoundException()))
                }
            } catch (throwable: Exception) {
                // Errors from any step, including revalidation, listing or conversion, end here as
                // a failed Result.
                kidProfileCallback(Result.failure(throwable))
            }
        }
    }

    /**
     * Maps a kid list entry into the SDK's profile model; glbId comes from the revalidated token,
     * not from the list response.
     */
    private fun convertKidResponseToKidProfileData(
        listKidsResponse: ListKidsResponse,
        kidGlbid: String?
    ): GloboIDKidProfile {
        // A null or empty gender becomes a space, e.g. "" gives ' ' and "F" gives 'F'; a value
        // longer than one character makes single() throw, and the caller's catch turns that into a
        // failure.
        val gender = if (listKidsResponse.gender.isNullOrEmpty()) ' ' else listKidsResponse.gender
            .single()
        // The avatar colour is derived from the nickname, so it is the same for every kid with
        // that nickname.
        val avatarBgColorHex = UserAvatarColor.getColorHexForName(
            context,
            listKidsResponse.nickname
        )
        return GloboIDKidProfile(
            globoID = listKidsResponse.globoid,
            name = listKidsResponse.nickname,
            birthdate = listKidsResponse.birthDate,
            gender = gender,
            userColor = avatarBgColorHex,
            glbId = kidGlbid
        )
    }

    companion object {
        /**
         * Default arguments are evaluated from left to right, and later defaults use earlier
         * parameters: passing a custom accountService or stateManager also changes the services
         * built from it by default. The kid list and revalidation services are built from
         * accountServiceProvider instead, so they ignore a custom accountService.
         * SendEventUseCase.get(context) is called twice here, once for the perform action service
         * and once for this class.
         */
        @Suppress("LongParameterList")
        fun create(
            context: Context,
            accountServiceProvider: AccountServiceProvider = AccountServiceProvider(context),
            accountService: AccountService = accountServiceProvider.provide(),
            stateManager: StateManager = SharedPreferencesStateManager.getInstance(),
            signOutService: SignOutService = SignoutServiceProvider(
                accountService,
                stateManager
            ).provide(),
            userInfoService: UserInfoService = UserInfoServiceProvider(
                GloboIdSettingsInstance.globoIdSettings,
                stateManager
            ).provide(),
            authorizeService: AuthorizeService = AuthorizeServiceProvider(
                accountService
            ).provide(),
            authZService: AuthZService = AuthZServiceImpl(
                accountService = accountService
            ),
            multiAuthorizeService: MultiAuthorizeService = MultiAuthorizeServiceProvider(
                accountService
            ).provide(),
            performActionService: PerformActionService = PerformActionServiceProvider(
                stateManager = stateManager,
                accountService = accountService,
                userInfoService = userInfoService,
                sendEvent = SendEventUseCase.get(context),
                trackUseCase = TrackUseCase.get(context)
            ).provide(),
            listKidsService: ListKidsService = ListKidsServiceProvider(
                accountServiceProvider
            ).provide(),
            revalidateKidService: RevalidateKidService = RevalidateKidServiceProvider(
                accountServiceProvider
            ).provide(),
            kidProfileTokensService: KidProfileTokensService = KidProfileTokensServiceProvider(
                stateManager
            ).provide()
        ): Operations =
            OperationsImpl(
                context = context,
                stateManager = stateManager,
                signOutService = signOutService,
                userInfoService = userInfoService,
                authorizeService = authorizeService,
                authZService = authZService,
                multiAuthorizeService = multiAuthorizeService,
                performActionService = performActionService,
                listKidsService = listKidsService,
                revalidateKidService = revalidateKidService,
                kidProfileTokensService = kidProfileTokensService,
                sendEvent = SendEventUseCase.get(context)
            )
    }
}
