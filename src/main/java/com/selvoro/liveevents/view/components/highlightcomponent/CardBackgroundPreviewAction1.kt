package com.selvoro.liveevents.view.components.highlightcomponent

// No-op action used by the card background preview.
internal object CardBackgroundPreviewAction1 : () -> Unit {
    /**
     * Empty body, so invoking this from the preview does nothing.
     */
    override fun invoke() {}
}
