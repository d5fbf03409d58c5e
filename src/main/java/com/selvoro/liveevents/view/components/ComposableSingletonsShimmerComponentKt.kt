/*
 * Provides fixed composable lambdas for shimmer placeholders. Four of them draw a Box that fills
 * all available space with the shimmer effect, and the rest have empty bodies that render nothing.
 */
package com.selvoro.liveevents.view.components

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.ads.LoadAdError
import java.util.HashMap

// Shared composable lambdas used by the shimmer placeholders; the filled ones draw a full-size shimmer box
@Suppress("ktlint", "detekt")
internal object ComposableSingletonsShimmerComponentKt {
    /**
     * The sizing modifiers come before shimmerEffect in the chain.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().fillMaxHeight().shimmerEffect())
    }
    /**
     * Empty body, so a slot given this lambda renders no content.
     */
    internal val `lambda-2`: @Composable () -> Unit = {}
    internal val `lambda-3`: @Composable () -> Unit = {}
    internal val `lambda-4`: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().fillMaxHeight().shimmerEffect())
    }
    internal val `lambda-5`: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().fillMaxHeight().shimmerEffect())
    }
    internal val `lambda-6`: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().fillMaxHeight().shimmerEffect())
    }
    internal val `lambda-7`: @Composable () -> Unit = {}
    /**
     * Accepts a function that takes two strings, a string map, a LoadAdError callback and a View
     * callback, but never calls it and draws nothing.
     */
    internal val `lambda-8`: @Composable (
        (String, String, HashMap<String, String>, (LoadAdError) -> Unit, (View) -> Unit) -> Unit,
    ) -> Unit = {}
    internal val `lambda-9`: @Composable () -> Unit = {}
    internal val `lambda-10`: @Composable () -> Unit = {}
}
