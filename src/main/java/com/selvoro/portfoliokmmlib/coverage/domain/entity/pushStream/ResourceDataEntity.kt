/*
 * Describes a push-stream resource; each field defaults to null, so JSON with any of these keys
 * missing still decodes.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.pushStream

import kotlinx.serialization.Serializable

@Serializable
data class ResourceDataEntity(
    val resourceId: String? = null,
    val method: String? = null,
    val resource: ResourceEntity? = null,
    val collectionName: String? = null
) {
    /**
     * Unlike the generated data-class form, puts spaces around each "=".
     */
    override fun toString(): String {
        return "ResourceDataEntity(resourceId = $resourceId, method = $method, resource = $resource, collectionName = $collectionName)"
    }
}
