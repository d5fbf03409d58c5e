/*
 * Payload of a link entity, holding only a url string.
 */
package com.selvoro.draftjssdk.datatypeslocal

data class EntityLinkData(val url: String)
