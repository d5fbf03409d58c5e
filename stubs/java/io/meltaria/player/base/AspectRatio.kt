// Stand-in for io.meltaria.player.base.AspectRatio (player core, not served).
package io.meltaria.player.base

enum class AspectRatio { HORIZONTAL, VERTICAL }
