/*
 * Builds the kid API endpoint URIs: host picks the base URL from the environment, and each
 * endpoint appends its path to it and parses the result into a Uri.
 */
package com.selvoro.globoid.connect.kids.networking

import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import java.util.Locale

internal class KidsConfiguration(private val environment: GloboIDEnvironment) {

  /**
   * Returns a new StringBuilder on every call, so one endpoint's appended path never leaks into
   * the next; Locale.ROOT keeps the lowercasing independent of the device locale.
   */
  var host: () -> StringBuilder = {
    when (environment) {
      GloboIDEnvironment.PROD -> StringBuilder("https://devices.accounts.example")
      else -> StringBuilder("https://devices.accounts." + environment.name.lowercase(Locale.ROOT) + ".example")
    }
  }

  fun kidsEndpoint(): Uri {
      val url = host().append("/api/v1/kids").toString()
      return Uri.parse(url)
  }

  fun authKidEndpoint(): Uri = Uri.parse(host().append("/api/v1/kids/auth").toString())

  fun revalidateKidEndpoint(): Uri = Uri.parse(host().append("/api/v1/kids/revalidate").toString())
}
