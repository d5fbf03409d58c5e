/*
 * Contract for anything exposing a url string, such as DraftBlock.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface HasUrl {
    val url: String
}
