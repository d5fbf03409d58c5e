// Stand-in for io.meltaria.player.components.PlaybackEntry (player core, not served): a playback's
// name, the check of which sources it plays, and its factory.
package io.meltaria.player.components

import io.meltaria.player.base.Options

class PlaybackEntry(
    val name: String,
    val supportsSource: (String, String?) -> Boolean,
    val factory: (String, String?, Options) -> Playback,
)
