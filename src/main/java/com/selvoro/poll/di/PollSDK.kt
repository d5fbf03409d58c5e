/*
 * Holds the SDK's process-wide configuration as a singleton and builds its private Koin
 * application. Host apps enter through startPollActivity, inflatePollFragment or
 * createPollFragment. These store the callbacks, composable and authorization flags here and pass
 * the URL, tokens and environment on to the activity or fragment. init records per-poll values and
 * builds Koin, and it must run before any lookup through PollKoinComponent, because
 * koinApplication reads a lateinit property that throws until it is set. All fields are shared
 * mutable state, so the most recent caller's values win.
 */
package com.selvoro.poll.di

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.selvoro.poll.analytics.events.EventLog
import com.selvoro.poll.data.model.PollEnvironment
import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.extension.urlRaw
import com.selvoro.poll.ui.GloboIDCallBack
import com.selvoro.poll.ui.PollActivity
import com.selvoro.poll.ui.PollFragment
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object PollSDK {
    /**
     * Assigned only in init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var pollKoin: KoinApplication

    internal var eventLog: EventLog? = null
    internal var url: String? = null
    internal var urlRaw: String? = null
    internal var tenantColor: String? = null
    internal var environment: PollEnvironment? = null
    internal var loginCallback: GloboIDCallBack? = null
    /**
     * This object never gives it a non-null value; it only clears it in init.
     */
    internal var savedBegin: VoteBeginResult? = null
    /**
     * Both flags start false, and setAuthorization only ever turns them on, while every launch
     * method overwrites them with its own arguments.
     */
    internal var singleAuthorized: Boolean = false
    internal var multipleAuthorized: Boolean = false
    /**
     * Written by init and updateTokens; the launch methods pass their tokens to the activity or
     * fragment instead of storing them here.
     */
    internal var tokenId: String? = null
    internal var globoId: String? = null

    /**
     * Overwritten by each launch method, including with null when the host supplies none.
     */
    internal var sectionComposable: (@Composable () -> Unit)? = null

    internal val koinApplication: KoinApplication
        get() {
            return pollKoin
        }

    /**
     * Builds a standalone Koin application that is not started globally, logs only errors, and
     * loads the four SDK modules.
     */
    private fun pollSDKInit(context: Context): KoinApplication {
        return koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)
            val modules = listOf(
                viewModelModule,
                networkModule,
                repositoryModule,
                useCaseModule
            )
            koin.unloadModules(modules)
            this.modules(modules)
        }
    }

    /**
     * Unknown ids are ignored, and nothing here resets a flag, so calling with 7140 and then 7144
     * leaves both flags true.
     */
    fun setAuthorization(serviceId: Int) {
        // Service ids granting single or multiple vote authorization
        when (serviceId) {
            7140 -> singleAuthorized = true
            7144 -> multipleAuthorized = true
        }
    }

    /**
     * Only replaces the stored tokens; it neither rebuilds Koin nor touches any other state.
     */
    fun updateTokens(tokenId: String, globoId: String) {
        this.tokenId = tokenId
        this.globoId = globoId
    }

    internal fun init(
        context: Context,
        environment: PollEnvironment,
        url: String,
        tenantColor: String? = null,
        tokenId: String,
        globoId: String,
        loginCallBack: GloboIDCallBack? = null,
        eventLog: EventLog? = null,
    ) {
        this.tokenId = tokenId
        this.globoId = globoId
        // Every space is removed, not just those at the ends, so "a b c" becomes "abc", and urlRaw
        // is derived from the cleaned value.
        val trimmedUrl = url.replace(" ", "")
        this.url = trimmedUrl
        this.urlRaw = trimmedUrl.urlRaw()
        this.tenantColor = tenantColor
        this.environment = environment
        this.loginCallback = loginCallBack
        this.eventLog = eventLog
        // A begin saved by a commit belongs to the poll it was voted on.
        this.savedBegin = null
        // Each call builds a new Koin application and replaces the previous one, so later lookups
        // resolve from a fresh container.
        pollKoin = pollSDKInit(context)
    }

    fun startPollActivity(
        context: Context,
        singleAuthorized: Boolean = false,
        multipleAuthorized: Boolean = false,
        pollEnvironment: PollEnvironment,
        url: String,
        tenantColor: String? = null,
        tokenId: String,
        globoId: String,
        globoIDCallBack: GloboIDCallBack,
        eventLog: EventLog,
        sectionComposable: (@Composable () -> Unit)? = null
    ) {
        // Only strings go into the extras, with the environment sent as its value; the callback,
        // event log and composable are kept on this object instead.
        val intent = Intent(context, PollActivity()::class.java)
            .apply {
                putExtra("tokenId", tokenId)
                putExtra("globoId", globoId)
                putExtra("url", url)
                putExtra("tenantColor", tenantColor)
                putExtra("env", pollEnvironment.value)
            }

        // These assignments run before startActivity, so the activity that starts afterwards sees
        // this call's callback, flags and composable.
        this.loginCallback = globoIDCallBack
        this.sectionComposable = sectionComposable
        this.eventLog = eventLog
        this.singleAuthorized = singleAuthorized
        this.multipleAuthorized = multipleAuthorized
        context.startActivity(intent)
    }

    fun inflatePollFragment(
        fragmentManager: FragmentManager,
        layoutId: Int,
        context: Context,
        singleAuthorized: Boolean = false,
        multipleAuthorized: Boolean = false,
        pollEnvironment: PollEnvironment,
        url: String,
        tenantColor: String? = null,
        tokenId: String,
        globoId: String,
        loginCallBack: GloboIDCallBack,
        eventLog: EventLog?,
        sectionComposable: (@Composable () -> Unit)? = null
    ) {
        // Unlike startPollActivity, only the composable and flags are stored here; the callback
        // and event log go to the fragment through newInstance.
        PollSDK.sectionComposable = sectionComposable
        this.singleAuthorized = singleAuthorized
        this.multipleAuthorized = multipleAuthorized
        // replace removes whatever fragment currently sits in layoutId, and commit schedules the
        // transaction instead of running it immediately.
        fragmentManager.beginTransaction().replace(
            layoutId,
            PollFragment.newInstance(
                context,
                pollEnvironment,
                url,
                tenantColor,
                tokenId,
                globoId,
                loginCallBack,
                eventLog
            )
        ).commit()
    }

    /**
     * Does the same setup as inflatePollFragment but returns the fragment, so the host adds it to
     * its own layout.
     */
    fun createPollFragment(
        context: Context,
        singleAuthorized: Boolean = false,
        multipleAuthorized: Boolean = false,
        pollEnvironment: PollEnvironment,
        url: String,
        tenantColor: String? = null,
        tokenId: String,
        globoId: String,
        loginCallBack: GloboIDCallBack,
        eventLog: EventLog?,
        sectionComposable: (@Composable () -> Unit)? = null
    ): Fragment {
        PollSDK.sectionComposable = sectionComposable
        this.singleAuthorized = singleAuthorized
        this.multipleAuthorized = multipleAuthorized
        return PollFragment.newInstance(
            context,
            pollEnvironment,
            url,
            tenantColor,
            tokenId,
            globoId,
            loginCallBack,
            eventLog
        )
    }
}
