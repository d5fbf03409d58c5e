package com.dortavik.multicontent.v2.util

/**
 * One entry per \p{So} symbol. Symbols above U+FFFF come back as two-char strings.
 */
internal fun String.extractEmojis(): List<String> =
    """\p{So}""".toRegex().findAll(this).map{it.value}.toList()

internal fun countEmojisSpaces(text: String): Int {
    var count = 0
    for (i in text.indices) {
        if (text[i].isEmoji()) {
            count++
        }
    }
    return count
}

internal fun Char.isEmoji(): Boolean {
    // Matches a single UTF-16 surrogate half, so an emoji above U+FFFF, such as U+1F600, counts as
    // 2.
    val pattern = "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+"
    val emojiRegex = pattern.toRegex()
    val cStr = this.toString()
    return emojiRegex.matches(cStr)
}

/**
 * Counts the invisible characters of the text: every left-to-right mark (U+200E)
 * plus one for each symbol emoji whose string length is greater than 1.
 * */
internal fun String.calculateTotalLengthOfSpaces(): Int {
    val invisibleSpaceCount = """\u200E""".toRegex().findAll(this).count()

    val emojisList = this.extractEmojis()

    var totalInvisibleEmojiSpaces = 0
    emojisList.forEach{
        if(it.length > 1) totalInvisibleEmojiSpaces++
    }

    return invisibleSpaceCount + totalInvisibleEmojiSpaces
}
