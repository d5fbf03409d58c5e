// Stand-in for io.meltaria.player.base.NamedType (player core, not served): a thing with a name.
package io.meltaria.player.base

interface NamedType {
    val name: String
}
