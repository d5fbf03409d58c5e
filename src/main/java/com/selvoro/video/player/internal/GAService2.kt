package com.selvoro.video.player.internal

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.util.LocaleWrapper
import io.meltaria.player.components.Container

/**
 * Sends Google Analytics (v1 hits) to every tracker account configured for the container: the
 * player's own account and the product's ones.
 */
internal abstract class GAService2(protected val playerUA: String) {
    private val trackers = mutableListOf<AnalyticsTracker>()

    abstract fun flush()
    abstract fun createEventBuilder(): EventParamsBuilder2
    abstract fun createExceptionHitBuilder(): ExceptionHitBuilder
    abstract fun createTracker(trackerUA: String): AnalyticsTracker

    /** One tracker per account; the player's own account always comes first. */
    fun configure(trackerUAs: List<String>) {
        trackers.clear()
        (listOf(playerUA) + trackerUAs).distinct().filter { it.isNotBlank() }.forEach { trackers += createTracker(it) }
    }

    fun createParamsBuilder(): EventParamsBuilder = createEventBuilder()

    fun newErrorHitBuilder(): ErrorHitBuilder = ErrorHitBuilder(createExceptionHitBuilder())

    fun send(params: Map<String, String>) = trackers.forEach { it.track(params) }

    fun sendEvent(event: Map<String, String>) = send(event)

    fun release() {
        flush()
        trackers.clear()
    }

    /** An exception hit: the label describes it, an interactive one is fatal. */
    class ErrorHitBuilder(private val report: ReportBuilder) {
        fun setLabel(label: String) = apply { report.setDescription(label) }
        fun setNonInteraction(nonInteraction: Boolean) = apply { report.setFatal(!nonInteraction) }
        fun build(): Map<String, String> = report.build()
    }

    companion object {
        fun create(applicationContext: Context, container: Container): GAService2 {
            val environment = EnvironmentConfig.fromOptions(container.options)
            val httpClient = DependencyGraphHolder.dependencies.getValue(HttpClient::class).invoke() as HttpClient
            val sender = GaEventTracker(
                SingleThreadScope, httpClient, NetworkTypeProvider(applicationContext),
                EventDataStore(applicationContext), container,
            )
            val userAgent = UserAgentProvider(applicationContext)
            return UserAgentTrackerFactory(environment.gaAccount, sender, ScreenUtil(applicationContext), LocaleWrapper(applicationContext), userAgent)
                .apply { configure(GAOptionsMapper.map(container)) }
        }
    }
}

/** The product's GA accounts from the options (one, or a list). */
internal object GAOptionsMapper {
    fun map(container: Container): List<String> = when (val value = container.options[PlayerOption.GA_PRODUCT_UA.value]) {
        is String -> listOf(value)
        is Collection<*> -> value.filterIsInstance<String>()
        else -> emptyList()
    }
}

/** The screen size as GA wants it ("1080x1920"). */
internal class ScreenUtil(private val context: Context) {
    fun getScreenResolution(): String {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
