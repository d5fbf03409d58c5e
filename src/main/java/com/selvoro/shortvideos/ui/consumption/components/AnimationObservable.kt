/*
 * Generic contract for attaching and detaching observers of type T.
 */
package com.selvoro.shortvideos.ui.consumption.components

interface AnimationObservable<T> {
    fun subscribe(observer: T)
    fun unsubscribe(observer: T)
}
