package com.selvoro.architecture

import com.selvoro.architecture.exception.remoteconfig.RemoteConfigInitializationException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's access to remote config. init() (from the Application) takes the shared
 * FirebaseRemoteConfig and starts a fetch; its values become active when the fetch ends. Until
 * init() runs, every other member throws RemoteConfigInitializationException.
 */
object RemoteConfig {

    private var remoteConfig: FirebaseRemoteConfig? = null

    fun init() {
        val config = FirebaseRemoteConfig.getInstance()
        remoteConfig = config
        config.fetchAndActivate()
    }

    fun getInstance(): FirebaseRemoteConfig =
        remoteConfig ?: throw RemoteConfigInitializationException()

    @get:JvmName("instance")
    val instance: FirebaseRemoteConfig
        get() = getInstance()

    fun isActive(key: String): Boolean = getInstance().getBoolean(key)
}
