/*
 * Inline text styles a range can apply; only bold and italic exist.
 */
package com.selvoro.draftjssdk.datatypeslocal

enum class InlineStyle {
    BOLD, ITALIC
}
