package com.selvoro.videocontent.screen

/**
 * Dismiss action of the cast error dialog; forwards to [onDismissClick].
 */
internal class CastErrorDialogDismissAction(
    private val onDismissClick: () -> Unit,
) : () -> Unit {
    /**
     * Calls [onDismissClick] once per invocation and keeps no state of its own.
     */
    override fun invoke() {
        onDismissClick()
    }
}
