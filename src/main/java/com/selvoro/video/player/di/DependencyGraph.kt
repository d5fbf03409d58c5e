/*
 * Exposes a mutable map from each class to the factory that produces it.
 */
package com.selvoro.video.player.di

import kotlin.reflect.KClass

interface DependencyGraph {
    val dependencies: MutableMap<KClass<*>, () -> Any?>
}
