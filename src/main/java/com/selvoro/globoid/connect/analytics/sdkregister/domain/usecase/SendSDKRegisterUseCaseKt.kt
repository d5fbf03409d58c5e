/*
 * Holds the SharedPreferences file name used for the SDK version cache.
 */
@file:JvmName("SendSDKRegisterUseCaseKt")

package com.selvoro.globoid.connect.analytics.sdkregister.domain.usecase

const val SDK_VERSION_SHARED_PREFERENCES = "SDK_VERSION_SHARED_PREFERENCES"
