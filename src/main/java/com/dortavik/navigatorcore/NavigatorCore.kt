/*
 * Deprecated URI router that starts activities itself instead of calling back. navigateTo
 * classifies a URI and hands it to navigateToActivity, navigateToInAppBrowser or
 * navigateForSameTenant; the latter may continue into navigateToReactNative, the browser or the
 * feed activity. One Bundle travels down the chain and collects extras such as base URL, URL and
 * route name. launchAsNewTaskIfNeeded reads that Bundle's launchAsNewTask flag before a launch.
 * Every method is open, so a subclass can replace any step.
 */
package com.dortavik.navigatorcore

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.navigatorcore.data.GraphqlQueries
import com.dortavik.navigatorcore.utils.ContentTypeHub
import com.dortavik.navigatorcore.utils.ContentTypeImpl
import com.dortavik.navigatorcore.utils.NavigatorUtils
import com.dortavik.navigatorcore.utils.RegexUtils
import com.dortavik.navigatorcore.utils.RegexUtilsImpl

/**
 * @deprecated Esta classe não terá mais manutenção. Consulte a documentação para saber mais.
 *
 */
@Deprecated("Esta classe não terá mais manutenção. Consulte a documentação para saber mais.", ReplaceWith("com.dortavik.navigatorcore.Navigator"))
open class NavigatorCore(
    private val context: Context,
    private val host: String,
    private val tenant: String,
    private val tenantExtended: String = tenant
) {
    /**
     * Native screen paths are turned into activity classes by navigateToActivity; the EXTRA_ and
     * routeName values are Bundle keys written into launch extras.
     */
    companion object {
        const val ACTION_CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService"
        const val PACKAGE_CHROME = "com.android.chrome"
        const val FEED_ACTIVITY_URI = "/native_screen/Feed"
        const val RN_ACTIVITY_URI = "/native_screen/ReactNative"
        const val NATIVE_SCREEN = "/native_screen/"
        const val PLAYER_ACTIVITY_URI = "/native_screen/Player"
        const val SETTINGS_ACTIVITY_URI = "/native_screen/Settings"
        const val SCHEME_ACTIVITY = "activity"
        const val ACTIVITY = "Activity"
        const val ROUTE_NAME = "routeName"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_BASE_URL = "EXTRA_BASE_URL"
        const val EXTRA_VIDEO_ID = "postVideoId"
        const val EXTRA_LAUNCH_AS_NEW_TASK = "launchAsNewTask"
    }

    internal var regexUtils: RegexUtils = RegexUtilsImpl()

    init {
        GraphqlQueries.getUrisByTenantIdQuery(context, tenant)
    }

    @Throws(ClassNotFoundException::class)
    open fun navigateTo(uri: String?, params: Bundle = Bundle()) {
        if (uri == null) return
        // First match wins: a native screen path beats an in-app browser URL, which beats a tenant
        // URL, and anything else still opens in the browser.
        when {
            regexUtils.isNativeScreen(uri, NATIVE_SCREEN) -> navigateToActivity(uri, params)
            regexUtils.isInAppBrowserUrl(uri, context) -> navigateToInAppBrowser(uri, params)
            regexUtils.isUrlFromTenant(tenantExtended, uri) -> navigateForSameTenant(uri, params)
            else -> navigateToInAppBrowser(uri, params)
        }
    }

    @Throws(ClassNotFoundException::class)
    open fun navigateTo(videoId: Int, playerActivityUri: String = PLAYER_ACTIVITY_URI) {
        // The video id travels only as the postVideoId extra, and playerActivityUri is classified
        // like any other URI.
        val params = Bundle()
        params.putInt(EXTRA_VIDEO_ID, videoId)
        navigateTo(playerActivityUri, params)
    }

    /**
     * Resolves the activity class from the host package and the screen name plus the "Activity" suffix.
     */
    @Throws(ClassNotFoundException::class)
    open fun navigateToActivity(activityName: String, params: Bundle?, host: String = this.host) {
        val name = activityName.replace(NATIVE_SCREEN, "")
        val dataURI = Uri.parse("$SCHEME_ACTIVITY://$host/${name}$ACTIVITY")
        var currentActivity = Intent(context, Class.forName("${dataURI.host}.${dataURI.pathSegments[0]}"))
        // With a null Bundle, no extras or task flags are applied.
        params?.let { bundle ->
            currentActivity.putExtras(bundle)
            currentActivity = launchAsNewTaskIfNeeded(currentActivity, bundle)
        }
        context.startActivity(currentActivity)
    }

    open fun navigateToInAppBrowser(uri: String?, params: Bundle = Bundle()) {
        // A null URI does nothing, not even the analytics event.
        if (uri != null) {
            AnalyticsProvider.trackViewHorizon("in app | $uri")
            val browserURI = NavigatorUtils.createCustomUrl(uri)
            if (isChromeCustomTabsSupported()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                // Task flags are applied only for a non-empty Bundle; they land on
                // customTabsIntent.intent itself because the helper changes the intent it
                // receives.
                if (!params.isEmpty) {
                    launchAsNewTaskIfNeeded(customTabsIntent.intent, params)
                }
                // Only the Custom Tabs launch catches ActivityNotFoundException and shows a toast;
                // the ACTION_VIEW fallback below does not catch it.
                try {
                    customTabsIntent.launchUrl(context, Uri.parse(browserURI))
                } catch(e: ActivityNotFoundException) {
                    Toast.makeText(context, "Navegador não encontrado.", Toast.LENGTH_SHORT).show()
                }
            } else {
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(browserURI))
                context.startActivity(
                    launchAsNewTaskIfNeeded(webIntent, params)
                )
            }
        }
    }

    @Throws(ClassNotFoundException::class)
    open fun navigateForSameTenant(uri: String, params: Bundle) {
        // These extras go into the caller's Bundle, so they stay present when the flow continues
        // to the browser, React Native or the feed.
        params.putString(EXTRA_BASE_URL, "https://$tenantExtended.portal.example")
        params.putString(EXTRA_URL, uri)

        // Only URIs with the ghtml suffix are typed: "multicontent" and "live" open the React
        // Native screen with that type as route name, and other types open in the browser. URIs
        // without the suffix open the feed activity.
        if (regexUtils.containsGhtmlSuffix(uri)) {
            when (val contentType =
                ContentTypeHub.getContentType(context, uri, ContentTypeImpl())) {
                "multicontent", "live" -> navigateToReactNative(contentType, params)
                else -> navigateToInAppBrowser(uri, params)
            }
        } else navigateToActivity(FEED_ACTIVITY_URI, params)
    }

    @Throws(ClassNotFoundException::class)
    open fun navigateToReactNative(reactNativeRoute: String, params: Bundle) {
        params.putString(ROUTE_NAME, reactNativeRoute)
        navigateToActivity(RN_ACTIVITY_URI, params)
    }

    open fun isChromeCustomTabsSupported(): Boolean {
        val serviceIntent = Intent(ACTION_CUSTOM_TABS_SERVICE).setPackage(PACKAGE_CHROME)
        val list = context.packageManager.queryIntentServices(serviceIntent, 0)
        return list.isNotEmpty()
    }

    open fun launchAsNewTaskIfNeeded(intent: Intent, params: Bundle): Intent {
        // getBoolean returns false when the key is absent, so both flags are added only when
        // launchAsNewTask is true; the same intent object is returned.
        params.getBoolean(EXTRA_LAUNCH_AS_NEW_TASK).let { launchAsNewTask ->
            if (launchAsNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
        }
        return intent
    }
}
