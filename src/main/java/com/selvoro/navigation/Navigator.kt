/*
 * Routes the app's navigation requests. navigateTo hands a URI to the core navigator from
 * com.dortavik.navigatorcore, together with three callbacks for it to call: one opens an activity
 * by class name, one opens one of this app's screens by content type, and one opens an external
 * browser or a Custom Tab. Every activity launch goes through launchAsNewTaskIfNeeded, so a true
 * EXTRA_LAUNCH_AS_NEW_TASK in params adds new-task flags. Several paths write extras straight into
 * the caller's params bundle, so those extras remain in that bundle after the call.
 */
package com.selvoro.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.googletagmanager.GoogleTagManagerHelper
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.navigatorcore.utils.NavigatorUtils
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The context starts every activity and shows the toasts. KoinComponent lets userInfo be injected
 * without constructor arguments.
 */
class Navigator(val context: Context) : KoinComponent {

    companion object {
        const val HELP_URL = "https://help.portal.example/s/"

        const val PLANS_URL = "https://plans.portal.example/"

        const val EXTRA_VIDEO_ID = "postVideoId"

        /**
         * The key under which the target screens receive the raw uri.
         */
        const val EXTRA_VIDEO_ID_OR_URL = "EXTRA_URL"

        const val EXTRA_TRACK_URL = "EXTRA_TRACK_URL"
        const val EXTRA_TRACK_TITLE = "EXTRA_TRACK_TITLE"
        const val EXTRA_TRACK_PATH_ORIGIN = "EXTRA_TRACK_PATH_ORIGIN"

        const val TYPE_EPISODIO = "episodio"
        const val TYPE_CAPITULO = "capitulo"
        const val TYPE_MULTICONTENT = "multicontent"
        const val TYPE_PlAYLIST = "playlist"
        const val TYPE_LIVE_EVENTS = "cobertura"
        const val TYPE_LIVE_EVENTS_GAL = "live"

        /**
         * The prefix of the screen constants below, so each of them is a fully qualified class
         * name that is passed to Class.forName.
         */
        const val HOST = "com.selvoro.appsplatform"

        const val MAIN_URI = "$HOST.MainActivity"
        const val FEED_URI = "$HOST.FeedActivity"
        const val VIDEO_CONTENT_URI = "$HOST.VideoContentActivity"
        const val SETTINGS_URI = "$HOST.SettingsActivity"

        /**
         * This flag is read only by launchAsNewTaskIfNeeded. If the key is missing, it reads as
         * false.
         */
        const val EXTRA_LAUNCH_AS_NEW_TASK = "launchAsNewTask"
        const val CAME_FROM_PUSH = "cameFromPush"
        const val EXTRA_VIDEO_AD_DATA = "EXTRA_VIDEO_AD_DATA"

        //TRACKING ANALYTICS
        const val SCREEN_VIEW_EVENT = "screenView"
        const val CHANNEL = "channel"
        const val SCREEN_TYPE = "screen_type"
        const val DARK_MODE = "dark_mode"
        /**
         * These keys, together with the others in this group, fill the bundle that openBrowser
         * logs with SCREEN_VIEW_EVENT.
         */
        const val ANALYTICS_ENVIRONMENT = "cd1"
        const val PLATAFORM = "cd36"
        const val HSID = "cd77"
        const val PROVIDER_HIT = "cd96"
        const val PROVIDER_USER_CODE_HIT_KEY = "cd97"
        const val PROVIDER_BACKUP = "cd98"
        const val PROVIDER_USER_CODE_BACKUP_KEY = "cd99"

        const val CHANNEL_APP = "app"
        const val SCREEN_TYPE_IN_APP = "in-app"

        const val NAVIGATE_FROM_VIDEOCONTENT_TO_WEBVIEW = "NAVIGATE_FROM_VIDEOCONTENT_TO_WEBVIEW"

    }

    /**
     * This is a var, so callers can swap the core navigator. It is built with an empty
     * supportedTenants list.
     */
    var navigatorInstance = com.dortavik.navigatorcore.Navigator(
        context = context,
        host = HOST,
        tenant = Tenant.GSHOW,
        supportedTenants = arrayListOf()
    )

    /**
     * The manager is resolved lazily, on first use inside openBrowser's hsid callback.
     */
    private val userInfo by inject<UserInfoManager>()

    fun navigateTo(uri: String, params: Bundle = Bundle()) {
        // All three callbacks are built here, before the call, and each captures uri and params.
        // None of them runs until the core navigator invokes it.
        navigatorInstance.navigateTo(
            uri,
            navigateToActivity = onNavigateToActivity(uri, params),
            navigateToSameTenant = onNavigateToSameTenant(uri, params),
            navigateToBrowser = onNavigateToBrowser(uri, params)
        )
    }

    fun navigateToBrowser(uri: String, params: Bundle) {
        // Passing false forces the external browser instead of a Custom Tab, and the view is still
        // tracked.
        onNavigateToBrowser(uri, params)(false)
    }

    fun onNavigateToBrowser(uri: String, params: Bundle): (shouldCustomTabs: Boolean) -> Unit =
        fun(shouldCustomTabs: Boolean) {
            // The view is tracked before either branch runs, so it is recorded even when no
            // browser is found.
            AnalyticsProvider.trackViewHorizon("in app | $uri")
            if (shouldCustomTabs) {
                val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
                openInCustomTabs(uri, params)
            } else {
                openBrowser(uri, params)
            }
        }

    private fun onNavigateToSameTenant(uri: String, params: Bundle): (type: String?, isDeeplink: Boolean) -> Unit =
        { type: String?, isDeeplink: Boolean ->
            if (isDeeplink) {
                // For example, "episodio", "capitulo" and "playlist" open the video screen, while
                // "live", "cobertura" and "multicontent" open the main screen. Any other type,
                // including null, falls back to the external browser.
                when (type) {
                    TYPE_EPISODIO -> startVideoContentActivity(params, uri)
                    TYPE_CAPITULO -> startVideoContentActivity(params, uri)
                    TYPE_LIVE_EVENTS_GAL -> startMainActivity(uri, params)
                    TYPE_LIVE_EVENTS -> startMainActivity(uri, params)
                    TYPE_MULTICONTENT -> startMainActivity(uri, params)
                    TYPE_PlAYLIST -> startVideoContentActivity(params, uri)
                    else -> openBrowser(uri, params)
                }
            } else {
                // A request that is not a deeplink always opens the main screen.
                startMainActivity(uri, params)
            }
        }

    fun startVideoContentActivity(params: Bundle, uri: String) {
        val launchIntent = Intent(context, Class.forName(VIDEO_CONTENT_URI)).apply {
            // This writes into the caller's bundle, not into the intent. putExtras then copies the
            // bundle, extra included, into the intent.
            params.putString(EXTRA_VIDEO_ID_OR_URL, uri)
            putExtras(params)
        }
        context.startActivity(launchAsNewTaskIfNeeded(launchIntent, params))
    }


    fun openBrowser(
        uri: String, params:
        Bundle = bundleOf()
    ) {
        try {

            // The uri goes through NavigatorUtils.createCustomUrl before it is parsed.
            context.startActivity(
                launchAsNewTaskIfNeeded(
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            NavigatorUtils.createCustomUrl(
                                uri.toString()
                            )
                        )
                    ),
                    params = params
                )
            )

            // This runs only when startActivity did not throw. If ActivityNotFoundException is
            // thrown, the event is skipped and only the toast is shown.
            AuthManager().getHsid(context) { hsid ->
                val bundle = Bundle().apply {
                    putString("channel", CHANNEL_APP)
                    putString("screen_type", SCREEN_TYPE_IN_APP)
                    putString(DARK_MODE, "false")
                    putString(ANALYTICS_ENVIRONMENT, "app")
                    putString(PLATAFORM, "mobile")
                    putString(HSID, hsid)
                    putString(PROVIDER_HIT, userInfo.isLoggedString())
                    putString(PROVIDER_BACKUP, userInfo.isLoggedString())
                    // When userId is null, the anonymous id is sent instead. The same fallback
                    // applies to the backup key.
                    putString(PROVIDER_USER_CODE_HIT_KEY, userInfo.userId ?: userInfo.anonymousHorizonId)
                    putString(PROVIDER_USER_CODE_BACKUP_KEY, userInfo.userId ?: userInfo.anonymousHorizonId)
                }
                GoogleTagManagerHelper.logEvent(
                    context,
                    SCREEN_VIEW_EVENT,
                    bundle
                )

            }

        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Navegador não encontrado.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * uri must be a fully qualified activity class name. Otherwise Class.forName throws
     * ClassNotFoundException, and this lambda does not catch it.
     */
    fun onNavigateToActivity(uri: String, params: Bundle): () -> Unit = {
        val launchIntent = Intent(context, Class.forName(uri)).apply {
            putExtras(params)
        }
        context.startActivity(launchAsNewTaskIfNeeded(launchIntent, params))
    }

    private fun launchAsNewTaskIfNeeded(intent: Intent, params: Bundle): Intent {
        // getBoolean returns false when the key is absent, so the intent is returned unchanged by
        // default.
        if (params.getBoolean(EXTRA_LAUNCH_AS_NEW_TASK)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Combined with FLAG_ACTIVITY_NEW_TASK, this flag starts a fresh task even when one
            // already exists for that activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        return intent
    }

    @Throws(ClassNotFoundException::class)
    private fun startFeedActivity(uri: String, params: Bundle = bundleOf()) {
        // The uri is stored under both EXTRA_URL and EXTRA_TENANT_URI, in the caller's bundle.
        val launchIntent = Intent(context, Class.forName(FEED_URI)).apply {
            params.putString(EXTRA_VIDEO_ID_OR_URL, uri)
            params.putString("EXTRA_TENANT_URI", uri)
            putExtras(params)
        }
        context.startActivity(launchAsNewTaskIfNeeded(launchIntent, params))
    }

    private fun startMainActivity(uri: String, params: Bundle = bundleOf()) {
        val launchIntent = Intent(context, Class.forName(MAIN_URI)).apply {
            params.putString(EXTRA_VIDEO_ID_OR_URL, uri)
            // Every launch through this method marks CAME_FROM_PUSH as true, including launches
            // from requests that are not deeplinks.
            params.putBoolean(CAME_FROM_PUSH, true)
            putExtras(params)
        }
        context.startActivity(launchAsNewTaskIfNeeded(launchIntent, params))
    }

    internal fun openInCustomTabs(uri: String, params: Bundle = bundleOf()) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        val intent = customTabsIntent.intent
        // The returned value is not needed here. The flags are added to customTabsIntent.intent
        // itself, and launchUrl starts that same intent.
        launchAsNewTaskIfNeeded(intent, params)
        try {
            customTabsIntent.launchUrl(
                context,
                Uri.parse(NavigatorUtils.createCustomUrl(uri.toString()))
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Navegador não encontrado.", Toast.LENGTH_SHORT).show()
        }
    }

    fun shareContent(value: String, activity: Activity){
        // This shows the system chooser with value as plain text, started from the given activity
        // rather than from the stored context.
        ShareCompat.IntentBuilder.from(activity)
            .setType("text/plain")
            .setText(value)
            .startChooser()
    }
}
