/*
 * Adds nothing to DefaultEventsProvider and exposes that behavior under an internal name.
 */
package com.selvoro.video.player.internal

internal class DefaultPlugin : DefaultEventsProvider()
