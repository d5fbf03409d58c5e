// Stand-in for io.meltaria.player.base.Options (player core, not served): the source, its mime
// type and the option map given to Player.configure.
package io.meltaria.player.base

class Options(
    var source: String? = null,
    var mimeType: String? = null,
    val options: HashMap<String, Any> = hashMapOf(),
) : MutableMap<String, Any> by options {
    /** Setting null removes the option. */
    operator fun set(key: String, value: Any?) {
        if (value == null) options.remove(key) else options[key] = value
    }

    fun copy(): Options = Options(source, mimeType, HashMap(options))
}
