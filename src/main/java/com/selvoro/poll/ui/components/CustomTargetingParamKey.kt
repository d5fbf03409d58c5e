/*
 * Enum of custom targeting keys, each holding its lowercase string form.
 */
package com.selvoro.poll.ui.components

internal enum class CustomTargetingParamKey(val value: String) {
    TVG_POS("tvg_pos")
}
