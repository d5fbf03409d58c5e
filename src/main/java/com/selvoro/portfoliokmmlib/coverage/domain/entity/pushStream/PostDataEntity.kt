/*
 * Carries a push-stream payload whose JSON "text" key maps to resourceData, which stays null when
 * the key is absent.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream

import com.selvoro.portfoliokmmlib.coverage.domain.entity.PushStreamEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostDataEntity(
    @SerialName("text")
    val resourceData: ResourceDataEntity? = null
) : PushStreamEntity() {
    /**
     * Prints the parent's string, a literal " + ", then resourceData, which shows as null when
     * absent.
     */
    override fun toString(): String {
        return "${super.toString()} + ${resourceData}"
    }
}
