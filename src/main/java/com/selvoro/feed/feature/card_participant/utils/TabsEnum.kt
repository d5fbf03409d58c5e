/*
 * Names the two tabs whose labels come from TabsEnum.toText.
 */
package com.selvoro.feed.feature.card_participant.utils

enum class TabsEnum {
    ABOUT, RESUME
}
