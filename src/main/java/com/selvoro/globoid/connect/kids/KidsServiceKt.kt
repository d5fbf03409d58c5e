/*
 * Declares an internal class that has no members.
 */
package com.selvoro.globoid.connect.kids

internal class KidsServiceKt {
}
