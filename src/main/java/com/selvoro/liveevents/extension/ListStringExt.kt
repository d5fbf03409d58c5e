/*
 * Membership helpers for string lists: one tests whether any element appears in another list, the
 * other tests for a non-empty list lacking a value.
 */
package com.selvoro.liveevents.extension

fun List<String>.containsSomeone(list: List<String>): Boolean {
    var found = this.isEmpty() && list.contains("") && this.isEmpty()
    forEach { item ->
        if (!found)
            found = list.contains(item)
    }
    return found
}

fun List<String>.isNotEmptyAndNotContains(content: String): Boolean = this.isNotEmpty() && !this.contains(content)
