package com.selvoro.liveevents.view.components.highlightcomponent

// No-op action used by the text with image and icon preview.
internal object TextWithImageAndIconPreviewAction : () -> Unit {
    /**
     * Empty body, so invoking this from the preview does nothing.
     */
    override fun invoke() {}
}
