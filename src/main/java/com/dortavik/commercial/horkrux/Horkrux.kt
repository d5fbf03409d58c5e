/*
 * Sends page views to the Krux event aggregator and keeps the latest non-empty segment string that
 * the aggregator reports back. initialize hands the SDK a callback that fills segments.
 * trackPageView builds two Bundles: one carries the user id, the other the page title, screen
 * name, URI host, full URI and one numbered key for each path segment.
 */
package com.dortavik.commercial.horkrux

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.krux.androidsdk.aggregator.KruxEventAggregator

object Horkrux {

    private const val BUNDLE_USER_KEY = "dmp_globo_id"
    private const val BUNDLE_TELA_DA_APP = "Tela da app"
    private const val BUNDLE_TITLE = "Title"
    private const val BUNDLE_DOMAIN = "Domain"
    private const val BUNDLE_FULL_URL_PATH = "Full URL Path"
    private const val BUNDLE_URL_PATH = "URL Path"

    var segments = ""

    fun initialize(
        context: Context,
        kruxAccountId: String,
        isProduction: Boolean
    ) {
        KruxEventAggregator.initialize(
            context,
            kruxAccountId,
            { mapSegments: String ->
                if (mapSegments.count() > 0) {
                    segments = mapSegments
                }
            },
            isProduction
        )
    }

    fun trackPageView(
        name: String,
        title: String,
        uri: String,
        userId: String
    ) {
        val uriSchema = Uri.parse(uri)
        val userKvp = Bundle()
        userKvp.putString(BUNDLE_USER_KEY, userId)

        val pageKvp = Bundle()
        pageKvp.putString(BUNDLE_TITLE, title)
        pageKvp.putString(BUNDLE_TELA_DA_APP, name)
        pageKvp.putString(BUNDLE_DOMAIN, uriSchema.host)
        pageKvp.putString(BUNDLE_FULL_URL_PATH, uri)

        val pathSegments = uriSchema.pathSegments

        // Keys are numbered from 1. A URI whose path is /news/sports gives "URL Path 1" = "news"
        // and "URL Path 2" = "sports".
        pathSegments.forEachIndexed { index, segment ->
            pageKvp.putString("$BUNDLE_URL_PATH ${index + 1}", segment)
        }

        KruxEventAggregator.trackPageView(name, pageKvp, userKvp)
    }
}
