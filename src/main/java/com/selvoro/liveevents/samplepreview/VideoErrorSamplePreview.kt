/*
 * Supplies one preview value for each of nine player error types, creating fresh instances on
 * every read of values.
 */
package com.selvoro.liveevents.samplepreview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selvoro.liveevents.player.model.PlayerErrorType

internal class VideoErrorSamplePreview : PreviewParameterProvider<PlayerErrorType> {
    /**
     * The preview shows the errors in this sequence order.
     */
    override val values: Sequence<PlayerErrorType>
        get() = sequenceOf(
            PlayerErrorType.LoginError(),
            PlayerErrorType.ConnectionError(),
            PlayerErrorType.UserAuthError(),
            PlayerErrorType.GenericError(),
            PlayerErrorType.DeviceRegisteredError(),
            PlayerErrorType.GeoFencingError(),
            PlayerErrorType.GeoBlockError(),
            PlayerErrorType.RestrictContentError(),
            PlayerErrorType.NotFoundError()
        )
}
