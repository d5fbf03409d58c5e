/*
 * Entity whose payload is link data, so its data exposes a url.
 */
package com.selvoro.draftjssdk.datatypeslocal

data class EntityLink(override val data: EntityLinkData) : Entity<EntityLinkData>
