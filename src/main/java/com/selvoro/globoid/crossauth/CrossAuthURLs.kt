/*
 * Builds the device-login endpoint URLs from the selected environment's host, read on every call,
 * so switching environment changes later requests. serviceID is inserted into the path as given.
 */
package com.selvoro.globoid.crossauth

object CrossAuthURLs {

    var environment: Environment = Environment.PROD

    fun requestLogin(serviceID: String) = "${environment.flowHost}/api/device/request-login/for/$serviceID"

    fun authWithToken(serviceID: String) = "${environment.flowHost}/api/device/auth-with-token/for/$serviceID"

    fun startActivation(serviceID: String) = "${environment.flowHost}/api/device/start-activation/with/$serviceID"

    fun activate(serviceID: String) = "${environment.flowHost}/api/device/activate/with/$serviceID"
}
