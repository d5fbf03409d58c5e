/*
 * A kotlinx-serializable record of six optional integer crop measurements, each null unless set.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class Crop(
    var x: Int? = null,
    var y: Int? = null,
    var bottom: Int? = null,
    var right: Int? = null,
    var height: Int? = null,
    var width: Int? = null
)
