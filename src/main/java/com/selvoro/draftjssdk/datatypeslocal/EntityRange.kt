/*
 * Span given by offset and length, tied to an entity of any payload type.
 */
package com.selvoro.draftjssdk.datatypeslocal

data class EntityRange(val offset: Int, val length: Int, val entity: Entity<*>)
