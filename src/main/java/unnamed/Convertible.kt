/*
 * Declares a contract: implementers expose a read-only class name string.
 */
package unnamed

interface Convertible {
    val className: String
}
