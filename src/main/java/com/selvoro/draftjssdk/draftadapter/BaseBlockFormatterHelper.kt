/*
 * Index arithmetic that maps a range in emoji-containing text onto a SpannableString, using the
 * emoji library to count and detect emojis. offsetSize shifts a start index by the emojis counted
 * up to the range end. countChar builds on it to return an adjusted end index.
 */
package com.selvoro.draftjssdk.draftadapter

import android.text.SpannableString
import com.vdurmont.emoji.EmojiManager
import com.vdurmont.emoji.EmojiParser

object BaseBlockFormatterHelper {
    /**
     * count all chars including emojis and spaces
     */
    fun countChar(span: SpannableString, offset: Int, length: Int): Int {
        // If start plus length runs past the span, the end falls back to the raw offset plus
        // length.
        val newOffset = offsetSize(span, offset, length)
        var offsetSize = newOffset + length
        if (span.length < offsetSize) {
            offsetSize = length + offset
        }
        val offsetLengthWithEmoji = span.subSequence(newOffset, offsetSize).toString()
        val sameSize = offsetLengthWithEmoji.sameSize(span)
        val emojiCount = span.subSequence(0, newOffset).toString().emojiCount()
        // Extends the end by the emojis in the selection, but keeps the old end if that would pass
        // the span's length.
        val offsetLengthWithoutEmoji = (offsetSize + offsetLengthWithEmoji.emojiCount())
            .let { if (it <= span.length) it else offsetSize }
        val offsetLengthWithoutEmojiString =
            span.subSequence(offset, offsetLengthWithoutEmoji).toString()
        // The first match wins: a length match, then emojis in the text read from the raw offset,
        // then emojis both in the selection and before it.
        return when {
            sameSize -> offsetLengthWithEmoji.totalOffsetLength(span, offsetSize)
            offsetLengthWithoutEmojiString.hasEmoji() -> offsetLengthWithoutEmoji
            offsetLengthWithEmoji.hasEmoji() && emojiCount != 0 -> {
                offsetSize + emojiCount
            }
            else -> offsetSize
        }
    }

    /**
     * calculate the new offset for a block containing emojis
     */
    fun offsetSize(span: SpannableString, offset: Int, length: Int): Int {
        val text = span.subSequence(0, offset + length).toString()
        val chars = text.emojiCount()
        val sameSize = text.sameSize(span)
        return when {
            // With no emojis, or when sameSize holds, the offset is unchanged. With 2 emojis and
            // no match, offset 4 becomes 6.
            chars != 0 && !sameSize -> offset + chars
            else -> offset
        }
    }

    /**
     * return the size that matches the spannable string length, else offsetLength
     */
    private fun String.totalOffsetLength(spannableString: SpannableString, offsetLength: Int): Int {
        val nonEmojiSize = this.length + this.emojiCount()
        val emojiSize = this.length + spannableString.toString().emojiCount()
        return when {
            nonEmojiSize == spannableString.length -> nonEmojiSize
            emojiSize == spannableString.length -> emojiSize
            else -> offsetLength
        }
    }

    /**
     * @return true if the text length plus its emojis, or plus the emojis of the spannable string,
     * equals the size of the spannable string
     */
    private fun String.sameSize(spannableString: SpannableString): Boolean {
        // For a span of length 10 with 2 emojis, an 8-character text gives 8+2 = 10 and so
        // matches.
        val nonEmojiSize = this.length + this.emojiCount()
        val emojiSize = this.length + spannableString.toString().emojiCount()
        return nonEmojiSize == spannableString.length || emojiSize == spannableString.length
    }

    private fun String.hasEmoji(): Boolean {
        return EmojiManager.containsEmoji(this)
    }

    private fun String.emojiCount(): Int {
        return EmojiParser.extractEmojis(this).size
    }
}
