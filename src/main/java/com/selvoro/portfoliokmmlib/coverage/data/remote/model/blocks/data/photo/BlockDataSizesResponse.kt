/*
 * Deserializes a JSON object with optional "S", "M" and "L" keys, each a BlockSizeResponse, and
 * maps it to BlockDataSizesEntity by converting each size, passed positionally as s, m, l.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.blocks.data.photo

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.photo.BlockDataSizesEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BlockDataSizesResponse(
    @SerialName("S") val s: BlockSizeResponse? = null,
    @SerialName("M") val m: BlockSizeResponse? = null,
    @SerialName("L") val l: BlockSizeResponse? = null
) {
    /**
     * A size whose key is absent stays null in the entity rather than becoming an empty
     * BlockSizeEntity.
     */
    fun convertToBlockDataSizesEntity(): BlockDataSizesEntity {
        return BlockDataSizesEntity(
            s?.convertToBlockSizeEntity(),
            m?.convertToBlockSizeEntity(),
            l?.convertToBlockSizeEntity()
        )
    }
}
