/*
 * Button contract: observers subscribe to get display state, and onClick takes an optional video.
 */
package com.selvoro.shortvideos.ui.consumption.buttons

import com.selvoro.shortvideos.ui.rail.ShortVideoVO

interface ButtonObservable<T> {

    fun subscribe(observer: T)
    fun unsubscribe(observer: T)
    fun onClick(video: ShortVideoVO? = null)
}
