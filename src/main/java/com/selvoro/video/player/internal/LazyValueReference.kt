/*
 * Property reference whose get reads the value of a Lazy receiver, initializing it on first
 * access.
 */
package com.selvoro.video.player.internal

import kotlin.jvm.internal.PropertyReference0Impl

internal class LazyValueReference(lazyValue: Any?) :
    PropertyReference0Impl(lazyValue, Lazy::class.java, "value", "getValue()Ljava/lang/Object;", 0) {

    override fun get(): Any? = (receiver as Lazy<*>).value
}
