/*
 * Inherits everything from CoreEventsSource and adds no behaviour of its own.
 */
package com.selvoro.video.player.internal

internal class MobileSessionAdapter : CoreEventsSource()
