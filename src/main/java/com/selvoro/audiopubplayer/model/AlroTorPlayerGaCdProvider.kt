/*
 * Lists the two gaCdProvider kinds, each paired with a lowercase string.
 */
package com.selvoro.audiopubplayer.model

enum class AlroTorPlayerGaCdProvider(val value: String) {
    CD_PROVIDER_CADUN("cadun"),
    CD_PROVIDER_ANONYMOUS("anonymous");
}
