/*
 * Starts comScore analytics for a given publisher ID: builds a publisher configuration, registers
 * it as a client, then starts the library with the context.
 */
package com.selvoro.appsplatform.comscore

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration

class ComScoreManager {

    companion object {

        fun initialize(context: Context, publisherId: String) {
            val configuration = PublisherConfiguration.Builder().publisherId(publisherId).build()
            Analytics.getConfiguration().addClient(configuration)
            Analytics.start(context)
        }

    }
}
