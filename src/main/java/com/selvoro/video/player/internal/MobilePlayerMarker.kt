package com.selvoro.video.player.internal

/**
 * Declares no members, so implementing it only tags a type.
 */
interface MobilePlayerMarker
