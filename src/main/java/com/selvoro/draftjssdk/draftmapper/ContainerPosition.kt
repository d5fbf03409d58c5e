/*
 * Orders nested positions: the outer position decides first, and inner positions are compared only
 * when both are present, so (1, inner 2) and (1, no inner) compare as equal.
 */
package com.selvoro.draftjssdk.draftmapper

data class ContainerPosition(val position: Int,
                             val innerContainerPosition: ContainerPosition? = null) : Comparable<ContainerPosition> {

    override fun compareTo(other: ContainerPosition): Int {
        return when {
            this.position > other.position -> 1
            this.position < other.position -> -1
            this.innerContainerPosition != null && other.innerContainerPosition != null -> this.innerContainerPosition.compareTo(other.innerContainerPosition)
            else -> 0
        }
    }
}
