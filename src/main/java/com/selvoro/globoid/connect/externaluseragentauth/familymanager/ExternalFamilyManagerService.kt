/*
 * Opens family management, reporting failures through onErrorCallback.
 */
package com.selvoro.globoid.connect.externaluseragentauth.familymanager

interface ExternalFamilyManagerService {
  fun execute(
    darkMode: Boolean,
    onErrorCallback: ((Throwable) -> Unit)
  )
}
