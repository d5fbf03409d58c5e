/*
 * Names the two visual themes the player screen can be styled with.
 */
package com.selvoro.audiopubplayer.domain

enum class AlroTorTheme {
    LIGHT,
    GLOBOPLAY,
}
