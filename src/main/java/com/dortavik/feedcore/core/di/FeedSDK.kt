/*
 * Builds an isolated Koin application holding the feed's repository, network, use-case and
 * view-model modules, and keeps SDK-wide settings for custom posts and a custom base URL. init
 * must run before get, because get returns a lateinit field and throws if it was never assigned.
 * init stores the settings, then builds the container, then reads the device's Android ID and
 * passes it to verifyAndroidID.
 */
package com.dortavik.feedcore.core.di

import android.content.Context
import android.provider.Settings

import com.dortavik.feedcore.domain.model.CustomPost

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

object FeedSDK {

    private fun feedSDKInit(context: Context): KoinApplication =
        koinApplication {
            androidLogger(Level.ERROR)
            androidContext(context)
            val listModule = listOf(
                repositoryModule,
                networkModule,
                useCaseModule,
                viewModelModule
            )
            koin.unloadModules(listModule)
            modules(listModule)


        }

    private lateinit var feedKoin: KoinApplication

    var customPostsList: List<CustomPost>? = null

    var customBaseUrl: String? = null

    /**
     * Calling init again replaces the settings and the whole container.
     */
    fun init(context: Context, customPosts: List<CustomPost>? = null, customBaseUrl: String? = null) {
        this.customBaseUrl = customBaseUrl
        customPostsList = customPosts
        feedKoin = feedSDKInit(context)

        val appContext = context.applicationContext
        val androidIdentifier =
            Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
                .orEmpty()
        verifyAndroidID(androidIdentifier)

    }
    fun get() = feedKoin
}
