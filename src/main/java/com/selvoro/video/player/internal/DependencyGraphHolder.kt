/*
 * Process-wide DependencyGraph whose dependencies map comes from a graph built once, when the
 * object initializes.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.di.DependencyGraph
import kotlin.reflect.KClass

internal object DependencyGraphHolder : DependencyGraph {
    val instance get() = this
    private val graph: DependencyGraph = createDependencyGraph()
    override val dependencies: MutableMap<KClass<*>, () -> Any?>
        get() = graph.dependencies
}
