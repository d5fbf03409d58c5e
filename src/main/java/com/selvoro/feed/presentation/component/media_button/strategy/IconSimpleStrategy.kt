/*
 * Icon button whose text is a string resource id, resolved through the Context passed to getText.
 */
package com.selvoro.feed.presentation.component.media_button.strategy

import com.selvoro.feed.presentation.component.media_button.TypeButton

class IconSimpleStrategy(icon: Int, text: Int) :
    Strategy(icon = icon, text = text, typeButton = TypeButton.ICON)
