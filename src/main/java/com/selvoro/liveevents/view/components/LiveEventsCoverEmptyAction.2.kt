package com.selvoro.liveevents.view.components

/**
 * Does nothing when called. Being an object, every use shares one instance.
 */
private object LiveEventsCoverEmptyAction : () -> Unit {
    override fun invoke() {}
}
