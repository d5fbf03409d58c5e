/*
 * Declares an empty internal class with no members or behavior.
 */
package com.selvoro.video.player.internal

internal class Placeholder
