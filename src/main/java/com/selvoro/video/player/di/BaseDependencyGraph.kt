/*
 * Builds a type-keyed service locator in which each class maps to a zero-argument factory.
 * Factories that need collaborators look them up in the same map when they are invoked, not when
 * they are registered. Because of that deferred lookup, the order of registration inside init does
 * not matter, and replacing an entry changes what dependent factories invoked afterwards receive.
 * Plain lambdas build a fresh object on every call. Entries wrapped in lazy run their initializer
 * at most once.
 */
package com.selvoro.video.player.di

import android.content.Context
import com.selvoro.video.player.internal.BitrateCapClient
import com.selvoro.video.player.internal.BitrateCapJsonAdapter
import com.selvoro.video.player.internal.ConnectivityChecker
import com.selvoro.video.player.internal.HitsApi
import com.selvoro.video.player.internal.HitsApiClient
import com.selvoro.video.player.internal.NetworkDataSource
import com.selvoro.video.player.internal.TimeBounds
import com.selvoro.video.player.internal.SessionIdHolder
import com.selvoro.video.player.internal.RepeatingTimer
import com.selvoro.video.player.internal.AdTagUrlBuilder
import com.selvoro.video.player.internal.CookieInterceptor
import com.selvoro.video.player.internal.NotificationHolder
import com.selvoro.video.player.internal.EnvironmentConfig
import com.selvoro.video.player.internal.SessionSender
import com.selvoro.video.player.internal.UserAgentProvider
import com.selvoro.video.player.internal.ErrorInfoJsonConverter
import com.selvoro.video.player.internal.CookieInstaller
import com.selvoro.video.player.internal.LazyValueReference
import com.selvoro.video.player.internal.HttpClient2
import com.selvoro.video.player.internal.DispatcherProvider
import com.selvoro.video.player.internal.Ga4EventQueue
import com.selvoro.video.player.internal.OkHttpNetworkClient
import com.selvoro.video.player.internal.DaiLoader
import com.selvoro.video.player.internal.UrlListenerFactory
import com.selvoro.video.player.internal.StreamContainerFactory
import com.selvoro.video.player.internal.BitrateCapFetcher
import com.selvoro.video.sdk.service.VideoService
import com.selvoro.video.sdk.service.VideoServiceFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.DefaultLoadControl
import io.meltaria.player.base.Options
import io.meltaria.player.components.layers.LayersManager
import io.meltaria.player.playback.ExoPlayerMetadataHandler
import okhttp3.OkHttpClient
import java.net.CookieManager
import kotlin.reflect.KClass

// Registers the default factory for each dependency type, keyed by its class
abstract class BaseDependencyGraph : DependencyGraph {

    /**
     * Mutable so entries can be replaced after init; lookups go through getValue, which throws
     * NoSuchElementException when a required key is absent.
     */
    override val dependencies: MutableMap<KClass<*>, () -> Any?> = mutableMapOf()

    init {
        dependencies[Options::class] = OptionsFactory
        dependencies[Context::class] = ApplicationContextFactory
        // Options resolves to a new default Options per call unless that entry is replaced, so
        // EnvironmentConfig reflects whatever the Options factory returns at invoke time; the cast
        // throws ClassCastException if a replacement yields another type.
        dependencies[EnvironmentConfig::class] = {
            val options = dependencies.getValue(Options::class).invoke() as Options
            EnvironmentConfig.fromOptions(options)
        }
        dependencies[TimeBounds::class] = ErrorReporterFactory
        dependencies[RepeatingTimer::class] = SessionTrackerFactory
        // The String key holds the user agent, so any lookup of String::class yields this value;
        // the lazy body reads Context only on first use and keeps the computed agent afterwards.
        dependencies[String::class] = LazyValueReference(lazy {
            val context = dependencies.getValue(Context::class).invoke() as Context
            UserAgentProvider(context).userAgent
        })
        // Each invoke builds a new OkHttpClient with the cookie interceptor, so BitrateCapFetcher,
        // SessionSender and HitsApi each get their own client; DispatcherProvider is registered
        // below, which works because it is resolved only when this lambda runs.
        dependencies[HttpClient2::class] = {
            val client = OkHttpClient.Builder().addInterceptor(CookieInterceptor()).build()
            val dispatcherProvider = dependencies.getValue(DispatcherProvider::class).invoke() as DispatcherProvider
            val userAgent = dependencies.getValue(String::class).invoke() as String
            OkHttpNetworkClient(client, dispatcherProvider, userAgent)
        }
        dependencies[DispatcherProvider::class] = DispatcherProviderFactory
        dependencies[LayersManager::class] = LayersManagerFactory
        dependencies[BitrateCapFetcher::class] = {
            val httpClient = dependencies.getValue(HttpClient2::class).invoke() as HttpClient2
            val jsonType = BitrateCapJsonAdapter()
            BitrateCapClient(httpClient, jsonType)
        }
        dependencies[SessionSender::class] = {
            val httpClient = dependencies.getValue(HttpClient2::class).invoke() as HttpClient2
            val jsonConverter = ErrorInfoJsonConverter()
            NetworkDataSource(httpClient, jsonConverter)
        }
        dependencies[CookieManager::class] = CookieManagerFactory
        // The lazy block runs at most once, so the CookieManager factory is called only when the
        // first CookieInstaller is created.
        dependencies[CookieInstaller::class] = LazyValueReference(lazy {
            val manager = dependencies.getValue(CookieManager::class).invoke() as CookieManager
            CookieInstaller(manager)
        })
        dependencies[DefaultLoadControl::class] = DefaultLoadControlFactory
        dependencies[ExoPlayerMetadataHandler::class] = MetadataHandlerFactory
        dependencies[ImaSdkSettings::class] = ImaSettingsFactory
        // Builds its own ImaSdkSettings with the same language as ImaSettingsFactory rather than
        // looking up the ImaSdkSettings entry, so replacing that entry does not change what
        // DaiLoader receives.
        dependencies[DaiLoader::class] = {
            val context = dependencies.getValue(Context::class).invoke() as Context
            val urlListenerFactory = UrlListenerFactory()
            val streamContainerFactory = StreamContainerFactory()
            val imaSdkFactory = ImaSdkFactory.getInstance()
            val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings().apply {
                language = "pt-br"
            }
            DaiLoader(context, urlListenerFactory, streamContainerFactory, imaSdkFactory, imaSdkSettings)
        }
        dependencies[NotificationHolder::class]  = LazyValueReference(lazy(PlayerStateFactory))
        // Reads EnvironmentConfig and the user agent through the map on first use only, so
        // replacements registered before the first request are honored and later ones are not.
        dependencies[VideoService::class] = LazyValueReference(lazy {
            val factory = VideoServiceFactory()
            val environmentConfig = dependencies.getValue(EnvironmentConfig::class).invoke() as EnvironmentConfig
            val environment = environmentConfig.environmentLib
            val userAgent = dependencies.getValue(String::class).invoke() as String
            factory.create(environment, userAgent)
        })
        // The factory object itself is the lazy initializer, so SessionIdHolder.instance is read
        // once, on first use.
        dependencies[SessionIdHolder::class] = LazyValueReference(lazy(AnalyticsConfigFactory))
        // As with the NotificationHolder entry, the factory object serves as the lazy initializer
        // and creates one AdTagUrlBuilder on first access.
        dependencies[AdTagUrlBuilder::class] = LazyValueReference(lazy(PlaybackMonitorFactory))
        dependencies[HitsApi::class] = {
            val httpClient = dependencies.getValue(HttpClient2::class).invoke() as HttpClient2
            HitsApiClient(httpClient)
        }
        dependencies[Ga4EventQueue::class] = {
            val context = dependencies.getValue(Context::class).invoke() as Context
            Ga4EventQueue(context)
        }
        dependencies[ConnectivityChecker::class] = {
            val context = dependencies.getValue(Context::class).invoke() as Context
            ConnectivityChecker(context)
        }
    }
}
