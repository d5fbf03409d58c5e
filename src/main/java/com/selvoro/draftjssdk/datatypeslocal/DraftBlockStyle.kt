/*
 * Block style, holding a primary color kept as an Int.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface DraftBlockStyle {
    val colorPrimary: Int
}
