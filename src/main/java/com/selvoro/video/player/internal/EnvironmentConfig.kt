/*
 * Holds the service endpoints and account identifiers for one deployment environment, and picks
 * one of three fixed sets from the player options. fromOptions reads the environment entry, takes
 * its string form and maps it through fromName. A missing entry gives production, and an
 * unrecognised name gives development. The three sets are built once in the companion object and
 * shared, so every lookup of the same name returns the same instance.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.util.EnvironmentOption
import io.meltaria.player.base.Options

class EnvironmentConfig(
    val stats: String,
    val horizon: String,
    val gaAccount: String,
    val youboraAccount: String,
    val bitrateCap: String,
    val simultaneousAccess: String,
    val environmentLib: com.selvoro.video.sdk.service.params.Environment,
    val globoAb: String,
    val settingsUrl: String
) {

    companion object {

        /**
         * toString is applied to whatever object is stored, so only a string form of exactly
         * production or test picks those sets; Production with a capital falls to development.
         * With no entry, the safe call skips run and the elvis operator supplies
         * fromName("production").
         */
        internal fun fromOptions(options: Options) : EnvironmentConfig =
            options.options[EnvironmentOption.ENVIRONMENT.value]
                ?.run { fromName(this.toString()) } ?: fromName("production")

        /**
         * The only set whose environmentLib is DEVELOPMENT.
         */
        private val development = EnvironmentConfig(
            stats = "https://stats.dev.videoplayer.example/hits",
            horizon = "",
            gaAccount = "UA-000000-2",
            youboraAccount = "YOUBORA_ACCOUNT_DEV",
            bitrateCap = "https://playback.videoplayer.example",
            simultaneousAccess = "https://watcher.playback.dev.videoplayer.example",
            environmentLib = com.selvoro.video.sdk.service.params.Environment.DEVELOPMENT,
            globoAb = "https://ab.dev.videoplayer.example",
            settingsUrl = "https://cdn.videoplayer.example/v1/AUTH_ACCOUNT_ID/android/stable/v2/settings.json"
        )

        private val production = EnvironmentConfig(
            stats = "https://stats.videoplayer.example/hits",
            horizon = "https://horizon.videoplayer.example",
            gaAccount = "UA-000000-1",
            youboraAccount = "YOUBORA_ACCOUNT",
            bitrateCap = "https://playback.videoplayer.example",
            simultaneousAccess = "https://watcher.playback.videoplayer.example",
            environmentLib = com.selvoro.video.sdk.service.params.Environment.PRODUCTION,
            globoAb = "https://ab.videoplayer.example",
            settingsUrl = "https://cdn.videoplayer.example/v1/AUTH_ACCOUNT_ID/android/stable/v2/settings.json"
        )

        /**
         * Uses production's endpoints and environmentLib, but development's gaAccount and
         * youboraAccount values.
         */
        private val test = EnvironmentConfig(
            stats = "https://stats.videoplayer.example/hits",
            horizon = "https://horizon.videoplayer.example",
            gaAccount = "UA-000000-2",
            youboraAccount = "YOUBORA_ACCOUNT_DEV",
            bitrateCap = "https://playback.videoplayer.example",
            simultaneousAccess = "https://watcher.playback.videoplayer.example",
            environmentLib = com.selvoro.video.sdk.service.params.Environment.PRODUCTION,
            globoAb = "https://ab.videoplayer.example",
            settingsUrl = "https://cdn.videoplayer.example/v1/AUTH_ACCOUNT_ID/android/stable/v2/settings.json"
        )

        // Unknown names fall back to development
        private fun fromName(name: String) = when(name) {
            "production" -> production
            "test" -> test
            else -> development
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnvironmentConfig) return false
        // Compares all nine properties. Because fromName hands out shared instances, two configs
        // for the same name are also the same reference, which the identity check catches first.
        return this.stats == other.stats
                && this.horizon == other.horizon
                && this.gaAccount == other.gaAccount
                && this.youboraAccount == other.youboraAccount
                && this.bitrateCap == other.bitrateCap
                && this.simultaneousAccess == other.simultaneousAccess
                && this.environmentLib == other.environmentLib
                && this.globoAb == other.globoAb
                && this.settingsUrl == other.settingsUrl
    }

    override fun hashCode(): Int {
        // Same nine properties in the same order as equals. environmentLib is an enum, whose hash
        // is an identity hash that stays stable only within one process.
        var result = stats.hashCode()
        result = 31 * result + horizon.hashCode()
        result = 31 * result + gaAccount.hashCode()
        result = 31 * result + youboraAccount.hashCode()
        result = 31 * result + bitrateCap.hashCode()
        result = 31 * result + simultaneousAccess.hashCode()
        result = 31 * result + environmentLib.hashCode()
        result = 31 * result + globoAb.hashCode()
        result = 31 * result + settingsUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists all nine properties after the prefix Environment(.
        return "Environment(" +
                "stats=$stats, " +
                "horizon=$horizon, " +
                "gaAccount=$gaAccount, " +
                "youboraAccount=$youboraAccount, " +
                "bitrateCap=$bitrateCap, " +
                "simultaneousAccess=$simultaneousAccess, " +
                "environmentLib=$environmentLib, " +
                "globoAb=$globoAb, " +
                "settingsUrl=$settingsUrl" +
                ")"
    }
}
