/*
 * Enumerates the two available themes as plain constants with no attached data.
 */
package com.selvoro.audiopubplayer.model

enum class AlroTorTheme {
    LIGHT,
    GLOBOPLAY;
}
