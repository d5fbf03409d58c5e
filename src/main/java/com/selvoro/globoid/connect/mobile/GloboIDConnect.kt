/*
 * Gives the SDK's public calls, all routed through one lazily built Operations object, the
 * process-wide settings and the SharedPreferences state manager. initialize stores the settings
 * and sets up the state store, and it drops any cached Operations so the next call builds a new
 * one. Calls that need the user's tokens first read them from the account service, and a failure
 * there reaches the caller's callback on the requested thread. Provisioning opens the browser
 * session activity and reports through the global session listener.
 */
package com.selvoro.globoid.connect.mobile

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.account.storage.SharedGloboIdConnectInfoService
import com.selvoro.globoid.connect.analytics.sdkregister.domain.usecase.SendSDKRegisterUseCase
import com.selvoro.globoid.connect.authz.domain.model.AEID
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIDKidProfile
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.statemanager.SharedPreferencesStateManager
import com.selvoro.globoid.connect.devices.DevicesConfiguration
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateParameters
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateServiceImpl
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningParameters
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionActivity
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionConstants
import com.selvoro.globoid.connect.externaluseragentauth.session.ExternalUserAgentSessionResultInstance
import com.selvoro.globoid.connect.externaluseragentauth.session.error.AuthorizationErrorException
import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthorizationService
import com.selvoro.globoid.connect.operation.Operations
import com.selvoro.globoid.connect.operation.OperationsImpl
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import com.selvoro.globoid.connect.operation.authorize.CachedAuthorizeStatus
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import kotlinx.coroutines.launch

/**
 * Entry point of the GloboID Connect SDK: initialize once with the app's settings, then sign in
 * through the browser, read the user and tokens, authorize services and provision them, sign out.
 * Every call needs initialize first.
 */
object GloboIDConnect {

    /**
     * Built on first use by operations() and set back to null by initialize.
     */
    private var operations: Operations? = null

    fun initialize(context: Context, settings: GloboIdConnectSettings) {
        // Falls back to the given context when applicationContext is null.
        val appContext = context.applicationContext ?: context
        // Stored before anything else, because the calls that follow and every later call read
        // GloboIdSettingsInstance.
        GloboIdSettingsInstance.globoIdSettings = settings
        // Must run before provision succeeds, since its success path calls getInstance, which
        // throws otherwise.
        SharedPreferencesStateManager.initialize(appContext)
        // Drops the Operations built before, so the next call creates a new one after initialize
        // runs again.
        operations = null
        SharedGloboIdConnectInfoService.start(appContext)
        SendSDKRegisterUseCase(appContext)()
    }

    /**
     * Created from the application context, so the cached object holds no Activity.
     */
    private fun operations(context: Context): Operations =
        operations ?: OperationsImpl.create(context.applicationContext ?: context).also { operations = it }

    fun signIn(
        context: Context,
        parameters: AuthenticateParameters = AuthenticateParameters(),
        authenticateResult: AuthenticateResult,
        requestCode: String? = null
    ) {
        // A new service is built on each sign-in, using the context given with this call.
        AuthenticateServiceImpl(context, ExternalUserAgentAuthorizationService(context))
            .signIn(parameters, authenticateResult, requestCode)
    }

    /**
     * Passes straight to Operations; no tokens are read here.
     */
    fun signOut(
        context: Context,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        signOutCallback: (Result<Unit>) -> Unit
    ) = operations(context).signOut(globoIdConnectThread, signOutCallback)

    /** The user stored at sign-in (or by the last userInfo); null when signed out. */
    fun storedUser(context: Context): GloboIDUser? = operations(context).storedUser()

    /** Asks the userinfo endpoint for the signed-in user and stores it. */
    fun userInfo(
        context: Context,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        userInfoCallback: (Result<GloboIDUser>) -> Unit
    ) = withTokens(context, globoIdConnectThread, userInfoCallback) {
        // Runs only once the stored tokens have been read; without them, userInfoCallback gets the
        // account error instead.
        operations(context).userInfo(it, globoIdConnectThread, userInfoCallback)
    }

    /** The session's tokens, refreshed first when asked and expired. */
    fun performAction(
        context: Context,
        parameters: PerformActionParameters = PerformActionParameters(),
        callback: (Result<GloboIdConnectTokens>) -> Unit
    ) = operations(context).performAction(parameters, callback)

    /** Whether the signed-in user may use the service (the app's own service by default). */
    fun authorize(
        context: Context,
        serviceId: Int = GloboIdSettingsInstance.globoIdSettings.serviceID,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        authorizeCallback: (Result<AuthorizeStatus>) -> Unit
    ) = operations(context).authorize(serviceId, globoIdConnectThread, authorizeCallback)

    /**
     * The result maps each requested service id to its status.
     */
    fun multiAuthorize(
        context: Context,
        serviceIds: List<Int>,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        callback: (Result<Map<Int, AuthorizeStatus>>) -> Unit
    ) = operations(context).multiAuthorize(serviceIds, globoIdConnectThread, callback)

    /** AuthZ: the AEIDs of a type the user holds. */
    fun authorize(
        context: Context,
        aeidType: String,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        callback: (Result<List<AEID>>) -> Unit
    ) = operations(context).authorize(aeidType, globoIdConnectThread, callback)

    /**
     * Like userInfo, this first needs the stored tokens and reports their failure through
     * callback.
     */
    fun getSelectedKidProfile(
        context: Context,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        callback: (Result<GloboIDKidProfile?>) -> Unit
    ) = withTokens(context, globoIdConnectThread, callback) {
        operations(context).getSelectedKidProfile(it, globoIdConnectThread, callback)
    }

    /**
     * Opens the service's provisioning page (terms of use) in a browser session. On success the
     * cached authorization of the service is dropped, so the next authorize asks again.
     */
    fun provision(context: Context, parameters: ProvisioningParameters, result: ExternalUserAgentSessionResult) {
        val settings = GloboIdSettingsInstance.globoIdSettings
        // For service 123 on LOGIN, the path becomes
        // "/login/provision/123?redirect_uri=globoid-sdk-session:/session&client_id=...&app_id=...&platform=android-app".
        val url = DevicesConfiguration(settings.environment).externalEndpoint()
            .append("/${parameters.environment.path}/provision/${parameters.serviceId}")
            .append("?redirect_uri=${ExternalUserAgentSessionConstants.redirectUrl}")
            .append("&client_id=${settings.clientID}")
            .append("&app_id=${settings.appId}")
            .append("&platform=android-app")
        // Extra values are encoded and keys are appended as given.
        parameters.parameters.forEach { (key, value) -> url.append("&$key=${Uri.encode(value)}") }
        // Wraps the caller's listener so that success can clear the cached status before it is
        // passed on.
        ExternalUserAgentSessionResultInstance.externalUserAgentSessionResult = object : ExternalUserAgentSessionResult() {
            override fun onSuccess() {
                // The key is the class name followed by the service id, such as
                // "CachedAuthorizeStatus123"; putting null removes it.
                SharedPreferencesStateManager.getInstance()
                    .put(CachedAuthorizeStatus::class.simpleName + parameters.serviceId, null)
                // Called after the cache entry is removed, so an authorize started from this
                // callback asks the server.
                result.onSuccess()
            }

            // Failure and cancel are passed on unchanged and leave the cache as it is.
            override fun onFailure(error: Throwable) = result.onFailure(error)
            override fun onCancel() = result.onCancel()
        }
        val intent = Intent(context, ExternalUserAgentSessionActivity::class.java)
            .putExtra(ExternalUserAgentSessionConstants.EXTRA_URL, url.toString())
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityCompat.startActivity(context, intent, null)
    }

    /**
     * Authorizes the service; with terms pending, provisions it. AUTHORIZED ends in onSuccess,
     * UNAUTHORIZED in onFailure, provisioning reports its own outcome.
     */
    fun authorizeAndProvision(
        context: Context,
        parameters: ProvisioningParameters,
        globoIdConnectThread: GloboIdConnectThread = GloboIdConnectThread.MAIN,
        externalUserAgentSessionResult: ExternalUserAgentSessionResult
    ) {
        // Authorizes the same service id that would be provisioned.
        authorize(context, parameters.serviceId, globoIdConnectThread) { result ->
            result.fold(
                onSuccess = { status ->
                    when (status) {
                        // The user already has access, so no browser is opened.
                        AuthorizeStatus.AUTHORIZED -> externalUserAgentSessionResult.onSuccess()
                        // The message is the lowercase status name, "unauthorized".
                        AuthorizeStatus.UNAUTHORIZED ->
                            externalUserAgentSessionResult.onFailure(AuthorizationErrorException(status.name.lowercase()))
                        // The same listener is handed to provision, so the browser session's
                        // success, failure or cancel reaches the caller directly.
                        AuthorizeStatus.PENDING_TERMS_OF_USE ->
                            provision(context, parameters, externalUserAgentSessionResult)
                    }
                },
                onFailure = { error -> externalUserAgentSessionResult.onFailure(error) }
            )
        }
    }

    /** Runs [block] with the stored tokens; without them, [callback] gets the error on [thread]. */
    private fun <T> withTokens(
        context: Context,
        thread: GloboIdConnectThread,
        callback: (Result<T>) -> Unit,
        block: (GloboIdConnectTokens) -> Unit
    ) = AccountServiceProvider(context).provide().getGloboTokensFromAccount { result ->
        result.fold(onSuccess = block, onFailure = { error -> thread.coroutineScope.launch { callback(Result.failure(error)) } })
    }
}
