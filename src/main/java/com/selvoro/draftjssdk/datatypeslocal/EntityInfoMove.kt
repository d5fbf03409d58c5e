/*
 * Holds typeMove and colorPrimary as strings, unlike block style's Int color.
 */
package com.selvoro.draftjssdk.datatypeslocal

data class EntityInfoMove(val typeMove: String, val colorPrimary: String)
