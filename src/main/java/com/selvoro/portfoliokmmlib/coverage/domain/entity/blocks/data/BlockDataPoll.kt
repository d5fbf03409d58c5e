/*
 * Poll block whose title and URL may both be null; toString labels each value and prints null ones
 * as "null".
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data

data class BlockDataPoll(
    override val type: String,
    val pollTitle: String?,
    val pollUrl: String?
) : BlockDataEntity() {
    override fun toString(): String =
        "BlockDataPoll(type = $type, pollTitle = $pollTitle, pollUrl = $pollUrl)"
}
