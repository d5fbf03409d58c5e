// Stand-in for the Permutive Android SDK (com.permutive.android:core, google-ads), not served here:
// only the members this project calls. Nothing leaves the device: identities and events are kept
// in memory and the audience cohorts stay empty.
package com.permutive.android

class EventProperties private constructor(val values: Map<String, Any?>) {
    override fun toString() = "EventProperties($values)"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()
        fun with(key: String, value: String): Builder = apply { values[key] = value }
        fun with(key: String, value: Boolean): Builder = apply { values[key] = value }
        fun with(key: String, value: Int): Builder = apply { values[key] = value }
        fun withStrings(key: String, value: List<String>): Builder = apply { values[key] = value.toList() }
        fun build() = EventProperties(LinkedHashMap(values))
    }

    companion object {
        /** Markers the service fills in with the visitor's location and network. */
        const val GEO_INFO = "geo_info"
        const val ISP_INFO = "isp_info"

        fun from(vararg pairs: Pair<String, Any?>) = EventProperties(linkedMapOf(*pairs))
    }
}
