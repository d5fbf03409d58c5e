/*
 * Icon button whose text lambda runs once at construction; getText then returns that string
 * unchanged.
 */
package com.selvoro.feed.presentation.component.media_button.strategy

import com.selvoro.feed.presentation.component.media_button.TypeButton

class IconFormatStrategy(icon: Int, text: () -> String?) :
    Strategy(icon = icon, text = text.invoke(), typeButton = TypeButton.ICON)
