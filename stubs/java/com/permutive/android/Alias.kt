// Stand-in for the Permutive Android SDK (com.permutive.android:core, google-ads), not served here:
// only the members this project calls. Nothing leaves the device: identities and events are kept
// in memory and the audience cohorts stay empty.
package com.permutive.android

data class Alias(val tag: String, val identity: String) {
    companion object {
        fun create(tag: String, identity: String) = Alias(tag, identity)
    }
}
