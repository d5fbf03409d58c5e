/*
 * Sends Koin lookups to the SDK's own Koin application instead of the global one.
 */
package com.selvoro.poll.di

import org.koin.core.Koin
import org.koin.core.KoinComponent

internal interface PollKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        return PollSDK.koinApplication.koin
    }
}
