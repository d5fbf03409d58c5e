/*
 * Button variants MediaButton renders; the type_button attribute stores their ordinals.
 */
package com.selvoro.feed.presentation.component.media_button

enum class TypeButton {
    ICON,
    TEXT,
    NO_BUTTON
}
