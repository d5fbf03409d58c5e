/*
 * Button type with no icon and no text, so getText returns null.
 */
package com.selvoro.feed.presentation.component.media_button.strategy

import com.selvoro.feed.presentation.component.media_button.TypeButton

class NoButtonStrategy : Strategy(typeButton = TypeButton.NO_BUTTON)
