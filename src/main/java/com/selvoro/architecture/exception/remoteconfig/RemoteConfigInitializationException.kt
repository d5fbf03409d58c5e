/*
 * Plain Exception outside the NativeSDKException hierarchy. Built with no argument, its default
 * message asks callers to call RemoteConfig.init() before the other methods.
 */
package com.selvoro.architecture.exception.remoteconfig

class RemoteConfigInitializationException(message: String = defaultMessage) : Exception(message) {

    companion object {
        private const val defaultMessage = "Remote config não inicializado. Por favor, utilize o método RemoteConfig.init() antes de invocar outros métodos."
    }

}
