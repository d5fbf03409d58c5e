/*
 * Gives the avatar site base URL as a new StringBuilder on each call: a fixed host for PROD,
 * otherwise the lowercased environment name as the subdomain.
 */
package com.selvoro.globoid.connect.externaluseragentauth.avatarmanager

import com.selvoro.globoid.connect.core.model.GloboIDEnvironment

class AvatarConfiguration(private val environment: GloboIDEnvironment) {
  var host: () -> StringBuilder = {
    when (environment) {
      GloboIDEnvironment.PROD -> StringBuilder("https://avatar.selvoro.com")
      else -> StringBuilder("https://avatar.${environment.name.lowercase()}.globoi.com")
    }
  }
}
