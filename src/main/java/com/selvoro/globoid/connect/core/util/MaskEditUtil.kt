/*
 * Builds TextWatchers that rewrite an EditText as the user types, putting a mask's literal
 * characters between the typed ones, and strips common separators from text. The watcher keeps the
 * last unmasked text and two flags between callbacks. beforeTextChanged marks deletions, and
 * onTextChanged skips both deletions and the echo of its own setText. For any other edit it
 * rebuilds the whole text from the mask.
 */
package com.selvoro.globoid.connect.core.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object MaskEditUtil {

    const val FORMAT_DATE = "##/##/####"

    /**
     * Returns a TextWatcher that formats the text of [ediTxt] following [mask],
     * where each '#' is filled with the next character of the unmasked input.
     */
    fun mask(ediTxt: EditText, mask: String): TextWatcher = object : TextWatcher {
        var isUpdating: Boolean = false
        var old = ""
        var isDeleting = false
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            isDeleting = count > after
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val str = unmask(s.toString())
            var mascara: String
            if (isUpdating || isDeleting) {
                old = str
                isUpdating = false
                return
            }
            var index = 0
            mascara = ""
            for (m in mask.toCharArray()) {
                // Literals are added only while the input grows. For example, with mask
                // "##/##/####", old "12" and input "123", the result is "12/3", and the loop stops
                // once str runs out.
                if (m != '#' && str.length > old.length) {
                    mascara += m
                    continue
                }
                try {
                    mascara += str[index]
                } catch (e: Exception) {
                    break
                }
                index++
            }
            // Set before setText, whose own onTextChanged echo only stores the new text in old.
            isUpdating = true
            ediTxt.setText(mascara)
            ediTxt.setSelection(mascara.length)
        }
    }

    fun unmask(s: String): String = s.replace(Regex("[.]"), "")
            .replace(Regex("[-]"), "")
            .replace(Regex("[/]"), "")
            .replace(Regex("[(]"), "")
            .replace(Regex("[ ]"), "")
            .replace(Regex("[:]"), "")
            .replace(Regex("[)]"), "")
}
