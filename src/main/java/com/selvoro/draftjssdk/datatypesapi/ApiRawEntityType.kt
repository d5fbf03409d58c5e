/*
 * Enum of two entity kinds; unlike the two range classes, it has no @Serializable annotation.
 */
package com.selvoro.draftjssdk.datatypesapi

enum class ApiRawEntityType {
    LINK, UNDEFINED
}
