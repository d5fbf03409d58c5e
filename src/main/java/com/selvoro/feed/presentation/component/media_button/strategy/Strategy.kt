package com.selvoro.feed.presentation.component.media_button.strategy

import android.content.Context
import com.selvoro.feed.presentation.component.media_button.TypeButton

/**
 * _text is typed Any so one field can hold either form.
 */
open class Strategy(val icon: Int? = null, text: Any? = null, val typeButton: TypeButton) {
    private val _text: Any? = text

    // The text is either a literal string or a string resource id
    fun getText(context: Context): String? {
        // Any other type, including null, yields null instead of throwing.
        return when {
            _text is String -> _text
            _text is Int -> context.getString(_text)
            else -> null
        }
    }
}
