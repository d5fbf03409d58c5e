/*
 * Provides a file-private string callback that accepts any text and does nothing.
 */
package com.selvoro.liveevents.view.components.titleandtext

private object BulletTextPreviewCallback : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
