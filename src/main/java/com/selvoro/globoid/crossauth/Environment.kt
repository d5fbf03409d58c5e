/*
 * Backend hosts the device-login URLs can target; CrossAuthURLs starts with PROD.
 */
package com.selvoro.globoid.crossauth

enum class Environment(val flowHost: String) {

    PROD("https://login.portal.example"),

    QA("https://login.qa.portal-internal.example"),

    QA01("https://login.qa01.portal-internal.example"),

    MOCK("http://localhost:7089")
}
