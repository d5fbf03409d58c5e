/*
 * A language entry whose identity is its id alone, so equality ignores the name and the selected
 * flag.
 */
package tv.com.selvoro.globocastsdk.api.models

data class Language(val id: Int, val language: String,
                    internal var selected: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (other !is Language) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        return this.id
    }
}
