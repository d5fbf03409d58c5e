/*
 * Opens avatar management, reporting failures through onErrorCallback.
 */
package com.selvoro.globoid.connect.externaluseragentauth.avatarmanager

interface ExternalAvatarManagerService {
  fun execute(
    darkMode: Boolean,
    onErrorCallback: ((Throwable) -> Unit)
  )
}
