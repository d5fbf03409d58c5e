package com.selvoro.video.player.internal

/**
 * Declares no members; all behaviour comes from CoreEventsSource.
 */
class MobileSessionAdapter : CoreEventsSource()
