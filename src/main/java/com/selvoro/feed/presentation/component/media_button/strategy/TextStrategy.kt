/*
 * Text-only button with no icon; the resource id is resolved only when getText is called.
 */
package com.selvoro.feed.presentation.component.media_button.strategy

import com.selvoro.feed.presentation.component.media_button.TypeButton

class TextStrategy(text: Int) : Strategy(text = text, typeButton = TypeButton.TEXT)
