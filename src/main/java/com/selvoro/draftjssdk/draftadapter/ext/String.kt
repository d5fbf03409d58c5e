/*
 * Emoji helpers. extractEmojis collects each match of the Unicode Other Symbol category.
 * addSpacesAroundEmojis wraps each multi-char match in left-to-right marks, or appends one mark
 * when the string starts with it. calculateTotalLengthOfSpaces counts those marks plus the
 * multi-char emojis.
 */
package com.selvoro.draftjssdk.draftadapter.ext

internal fun String.extractEmojis(): List<String> {
    return Regex("""\p{So}""").findAll(this).map { it.value }.toList()
}

internal fun String.addSpacesAroundEmojis(): String {
    var stringBuilder = this
    this.extractEmojis().forEach {
        stringBuilder = if (it.length > 1) {
            if (stringBuilder.startsWith(it)) {
                "$stringBuilder\u200e"
            } else {
                stringBuilder.replace(it, "\u200e$it\u200e")
            }
        } else {
            stringBuilder
        }

    }
    return stringBuilder
}

internal fun String.calculateTotalLengthOfSpaces(): Int {
    return Regex("""\u200E""").findAll(this).count() + extractEmojis().count { it.length > 1 }
}
