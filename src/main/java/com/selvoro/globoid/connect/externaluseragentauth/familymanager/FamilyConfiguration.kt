/*
 * Gives the family site base URL as a new StringBuilder on each call: a fixed host for PROD,
 * otherwise the lowercased environment name as the subdomain.
 */
package com.selvoro.globoid.connect.externaluseragentauth.familymanager

import com.selvoro.globoid.connect.core.model.GloboIDEnvironment

class FamilyConfiguration(private val environment: GloboIDEnvironment) {
  var host: () -> StringBuilder = {
    when (environment) {
      GloboIDEnvironment.PROD -> StringBuilder("https://minhafamilia.selvoro.com")
      else -> StringBuilder("https://minhafamilia.${environment.name.lowercase()}.globoi.com")
    }
  }
}
