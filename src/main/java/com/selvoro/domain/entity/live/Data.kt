/*
 * Holds a type tag, a numeric identifier and a caption, each nullable.
 */
package com.selvoro.domain.entity.live

data class Data(
    var type: String?,
    var identifier: Long?,
    var caption: String?
)
