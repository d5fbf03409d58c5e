/*
 * Wraps a single Permutive SDK instance for page and video tracking. initialize creates the
 * instance once. trackPage sets the user identity and opens a PageTracker, which it stores in
 * pageTracker, and trackVideo sends its events through that tracker, so video events are only
 * recorded after a trackPage call. close ends the current tracker, and the cohort, segment and
 * user id getters return empty values before initialization.
 */
package com.dortavik.commercial.track.permutive

import android.content.Context
import android.net.Uri
import com.dortavik.commercial.ads.utils.CommercialUtils
import com.dortavik.commercial.extension.digestSha256
import com.permutive.android.Alias
import com.permutive.android.EventProperties
import com.permutive.android.PageTracker
import com.permutive.android.Permutive
import java.util.Collections
import java.util.UUID

object PermutiveManager {
    var permutive: Permutive? = null
        private set
    var pageTracker: PageTracker? = null
    private const val WORKSPACE_ID = "00000000-0000-0000-0000-000000000001"
    private const val API_KEY_ID = "00000000-0000-0000-0000-000000000002"
    internal fun initialize(context: Context) {
        if (permutive == null)
            initPermutive(context)
    }

    private fun initPermutive(context: Context) {
        permutive = Permutive(context, UUID.fromString(WORKSPACE_ID), UUID.fromString(API_KEY_ID))
        permutive?.setDeveloperMode(true)
    }

    private fun getCustomTarget(): ArrayList<String> {
        // Copies the values of CommercialUtils.commercialCustomTargeting into a new ArrayList,
        // which is sent as the page's tvgs property.
        return Collections.list(Collections.enumeration(CommercialUtils.commercialCustomTargeting.values))
    }

    fun getAlias(glbId: String, deviceId: String): List<Alias> {
        // The raw glbId goes under globo_id, its SHA-256 digest under ppid, and deviceId under
        // device_id.
        return listOf(Alias.create("globo_id", glbId), Alias.create("ppid", glbId.digestSha256()), Alias.create("device_id", deviceId))
    }

    internal fun trackPage(subdomain: String, editoriaPath: String, url: String, glbId: String, deviceId: String, title: String, tenant: String, defaultBrowser: String) {
        val container = url.split("/")
        val splitted = container.slice(3 until container.size)
        val tvgs = ArrayList<String>()
        val customTarget = getCustomTarget()
        tvgs.add("globo")

        permutive?.let {
            it.setIdentity(getAlias(glbId, deviceId))

            // Each call replaces pageTracker, so trackVideo and close act on the page that was
            // tracked most recently.
            pageTracker = it.trackPage(
                EventProperties.from(
                    "geo_info" to EventProperties.GEO_INFO,
                    "isp_info" to EventProperties.ISP_INFO,
                    "page" to EventProperties.from(
                        "tenant" to tenant,
                        "editoria" to editoriaPath,
                        "full_path" to url,
                        "subdomain" to subdomain,
                        "url_path_1_ate_5" to splitted,
                        "tvgs" to customTarget,
                        "browser_name" to defaultBrowser,
                        "device_id" to deviceId
                    )
                ),
                title = title,
                url = Uri.parse(url),
                referrer = Uri.parse("")
            )
        }
    }

    internal fun trackVideo(id: String, tenant: String, title: String, tags: List<String>, subscriberOnly: Boolean, exhibitedAt: String, createdAt: String, screen: String = "Video Content", glbId: String, deviceId: String) {
        permutive?.let {
            it.setIdentity(getAlias(glbId, deviceId))

            // If trackPage has not run, pageTracker is null and no event is sent, though the
            // identity above is still set.
            pageTracker?.track(
                event = "video",
                eventProperties = EventProperties.Builder()
                    .with("video_ID", id)
                    .with("format", "")
                    .with("type", "")
                    .with("horizon_tenant", tenant)
                    .with("title", title)
                    .with("program_ID", "")
                    .with("screen", screen)
                    .with("created_at", createdAt)
                    .withStrings("tags", tags)
                    .with("subscriber_only", subscriberOnly)
                    .with("exhibited_at", exhibitedAt)
                    .build()
            )
        }
    }

    fun close() = pageTracker?.close()

    @Deprecated("Use currentCohorts instead", ReplaceWith("PermutiveManager.currentCohorts"))
    val currentSegments: List<Int>
        get() = permutive?.currentSegments ?: emptyList()
    val currentCohorts: List<String>
        get() = permutive?.currentCohorts ?: emptyList()
    /**
     * Returns an empty string when Permutive has not been initialized.
     */
    fun currentUserId(): String = permutive?.currentUserId() ?: ""
}
