/*
 * Routes a URI string to one of three caller-supplied callbacks: a native activity, same-tenant
 * content, or a browser. The regex helpers and the supported tenant list pick the branch.
 * ContentTypeHub supplies the content type for same-tenant links. A package-manager query for
 * Chrome's Custom Tabs service tells the browser callback whether Custom Tabs can be used.
 */
package com.dortavik.navigatorcore

import android.content.Context
import android.content.Intent
import com.selvoro.architecture.enum_.Tenant
import com.dortavik.navigatorcore.data.GraphqlQueries
import com.dortavik.navigatorcore.utils.ContentType
import com.dortavik.navigatorcore.utils.ContentTypeHub
import com.dortavik.navigatorcore.utils.ContentTypeImpl
import com.dortavik.navigatorcore.utils.RegexUtilsImpl

class Navigator(private val context: Context, private val host: String, tenant: Tenant, private val supportedTenants: ArrayList<String> = arrayListOf()) {
    internal var regexUtils: RegexUtilsImpl = RegexUtilsImpl()
    internal var intent: Intent =
        Intent(ACTION_CUSTOM_TABS_SERVICE)
    internal var contentType: ContentType = ContentTypeImpl()

    /**
     * The constructor tenant's code is appended to supportedTenants, which may be a list the
     * caller still holds.
     */
    init {
        supportedTenants.add(tenant.code)
        GraphqlQueries.getUrisByTenantIdQuery(context, tenant.code)
    }

    /**
     * Returns true when Chrome exposes a Custom Tabs service; setPackage changes the shared intent
     * field in place.
     */
    internal fun isChromeCustomTabsSupported(): Boolean {
        val serviceIntent = intent.setPackage(PACKAGE_CHROME)
        val list = context.packageManager.queryIntentServices(serviceIntent, 0)
        return list.isNotEmpty()
    }

    fun navigateTo(uri: String?,
                   navigateToActivity: () -> Unit,
                   navigateToSameTenant: (String?, Boolean) -> Unit,
                   navigateToBrowser: (Boolean) -> Unit) {
        // Checks run in order: native screen, then tenant match, where in-app browser URLs take
        // priority. A null URI invokes no callback.
        if (uri == null) return
        if (regexUtils.isNativeScreen(uri, host)) navigateToActivity()
        else if (supportedTenants.any { regexUtils.isUrlFromTenant(it, uri) }) {
            val contentType = ContentTypeHub.getContentType(context, uri, contentType)
            val shouldUseCustomTabs = regexUtils.containsGhtmlSuffix(uri)

            if (regexUtils.isInAppBrowserUrl(uri, context)) navigateToBrowser(isChromeCustomTabsSupported())
            else navigateToSameTenant(contentType, shouldUseCustomTabs)
        } else {
            if (regexUtils.isInAppBrowserUrl(uri, context)) navigateToBrowser(isChromeCustomTabsSupported())
            else navigateToBrowser(isChromeCustomTabsSupported())
        }
    }
}
