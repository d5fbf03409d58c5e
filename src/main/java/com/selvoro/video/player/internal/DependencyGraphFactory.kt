/*
 * Supplies the mobile dependency graph, a new MobileDependencyGraph on every call.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.di.DependencyGraph
import com.selvoro.video.player.di.MobileDependencyGraph

internal fun createDependencyGraph(): DependencyGraph {
    return MobileDependencyGraph()
}
