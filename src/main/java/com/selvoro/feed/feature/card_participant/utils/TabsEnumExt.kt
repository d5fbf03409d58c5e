/*
 * Maps each tab constant to a fixed Portuguese label string.
 */
@file:JvmName("TabsEnumKt")

package com.selvoro.feed.feature.card_participant.utils

fun TabsEnum.toText(): String = when (this) {
    TabsEnum.ABOUT -> "Sobre"
    TabsEnum.RESUME -> "Resume do jogo"
}
