/*
 * Pairs a block's text with optional typed data; either may be null.
 */
package com.selvoro.domain.entity.live

data class Block(
    var text: String?,
    var data: Data?
)
