/*
 * Exposes an optional, covariant extras value that is null when absent.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface HasLoadableExtras<out EXTRAS> {
    val extraBlock: EXTRAS?
}
