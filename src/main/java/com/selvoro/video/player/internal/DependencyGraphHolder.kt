package com.selvoro.video.player.internal

import com.selvoro.video.player.di.DependencyGraph
import kotlin.reflect.KClass

internal object DependencyGraphHolder : DependencyGraph {
    /**
     * Graph is created once, when the object is first accessed.
     */
    private val graph: DependencyGraph = DependencyGraphFactory.createDependencyGraph()
    override val dependencies: Map<KClass<*>, () -> Any>
        get() = graph.dependencies
}
