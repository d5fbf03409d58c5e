/*
 * Three reaction states: EMPTY, SELECTED and SHOW_ALL.
 */
package com.selvoro.core.reaction.utils.enums

enum class ReactionStateEnum{
    EMPTY,
    SELECTED,
    SHOW_ALL
}
