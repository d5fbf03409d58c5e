/*
 * Describes each player error screen as one record holding resource ids, button colors and the
 * action its primary button triggers. PlayerErrorType is a sealed hierarchy whose subclasses
 * implement PlayerErrorProperties and give every field a default. A caller can therefore build a
 * complete screen with a no-argument constructor such as ConnectionError(), and change single
 * fields by name or with copy(). Because the hierarchy is sealed, a when over PlayerErrorType can
 * be exhaustive without an else branch. The Int fields hold Android resource ids, not literal
 * text.
 */
package com.selvoro.liveevents.player.model

import androidx.compose.ui.graphics.Color
import com.selvoro.liveevents.R
import com.selvoro.liveevents.view.components.theme.theme_extra_dark
import com.selvoro.liveevents.view.components.theme.theme_white

/**
 * Members a subclass does not override, such as primaryButtonColor in LoginError, come from
 * PlayerErrorProperties. Here only NotFoundError, GeoBlockError and RestrictContentError override
 * the two primary button colors, each with a theme_white button and theme_extra_dark text.
 */
sealed class PlayerErrorType : PlayerErrorProperties {
    /**
     * The only case whose primary action is Login, and it also carries help text for a secondary
     * label.
     */
    data class LoginError(
        override val icon: Int = R.drawable.ic_login_required,
        override val title: Int = R.string.login_require_title,
        override val subtitle: Int = R.string.login_require_subtitle,
        override val primaryButtonText: Int = R.string.login_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.Login,
        override val secondaryButtonText: Int? = R.string.help_button_text
    ) : PlayerErrorType()

    /**
     * KnowPlans is the primary action, and secondaryButtonText is null, so this case has no
     * secondary label.
     */
    data class UserAuthError(
        override val icon: Int = R.drawable.ic_subscription_required,
        override val title: Int = R.string.exclusive_content_title,
        override val subtitle: Int = R.string.exclusive_content_text,
        override val primaryButtonText: Int = R.string.know_plans_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.KnowPlans,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()

    /**
     * Uses the same ic_video_not_found icon as GenericError but offers Help instead of TryAgain,
     * with the light primary button colors.
     */
    data class NotFoundError(
        override val icon: Int = R.drawable.ic_video_not_found,
        override val title: Int = R.string.video_not_found_title,
        override val subtitle: Int = R.string.video_not_found_text,
        override val primaryButtonText: Int = R.string.help_button_text,
        override val primaryButtonColor: Color = theme_white,
        override val primaryButtonTextColor: Color = theme_extra_dark,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.Help,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()

    /**
     * Uses the same device icon as DeviceRegisteredError. Here retrying is the primary action and
     * help text is the secondary label.
     */
    data class SimultaneousAccessError(
        override val icon: Int = R.drawable.ic_device_error,
        override val title: Int = R.string.simultaneous_limit_title,
        override val subtitle: Int = R.string.simultaneous_limit_text,
        override val primaryButtonText: Int = R.string.try_again_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.TryAgain,
        override val secondaryButtonText: Int? = R.string.help_button_text
    ) : PlayerErrorType()

    /**
     * Help is the only labelled action, since secondaryButtonText is null.
     */
    data class DeviceRegisteredError(
        override val icon: Int = R.drawable.ic_device_error,
        override val title: Int = R.string.device_not_authorized_title,
        override val subtitle: Int = R.string.device_not_authorized_text,
        override val primaryButtonText: Int = R.string.help_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.Help,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()

    /**
     * Has the same button layout as SimultaneousAccessError and LoginError's secondary: TryAgain
     * first, with help text as the secondary label.
     */
    data class ConnectionError(
        override val icon: Int = R.drawable.ic_connection_error,
        override val title: Int = R.string.connection_error_title,
        override val subtitle: Int = R.string.connection_error_text,
        override val primaryButtonText: Int = R.string.try_again_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.TryAgain,
        override val secondaryButtonText: Int? = R.string.help_button_text
    ) : PlayerErrorType()

    /**
     * Differs from GeoFencingError only in its strings and in overriding the primary button
     * colors. Both use ic_location_off and the Help action.
     */
    data class GeoBlockError(
        override val icon: Int = R.drawable.ic_location_off,
        override val title: Int = R.string.geo_block_title,
        override val subtitle: Int = R.string.geo_block_text,
        override val primaryButtonText: Int = R.string.help_button_text,
        override val primaryButtonColor: Color = theme_white,
        override val primaryButtonTextColor: Color = theme_extra_dark,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.Help,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()

    /**
     * Keeps the primary button colors supplied by PlayerErrorProperties, unlike GeoBlockError.
     */
    data class GeoFencingError(
        override val icon: Int = R.drawable.ic_location_off,
        override val title: Int = R.string.geo_fencing_title,
        override val subtitle: Int = R.string.geo_fencing_text,
        override val primaryButtonText: Int = R.string.help_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.Help,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()

    /**
     * Has the same light Help button as NotFoundError and GeoBlockError, shown with the lock icon.
     */
    data class RestrictContentError(
        override val icon: Int = R.drawable.ic_lock_content,
        override val title: Int = R.string.restrict_content_title,
        override val subtitle: Int = R.string.restrict_content_text,
        override val primaryButtonText: Int = R.string.help_button_text,
        override val primaryButtonColor: Color = theme_white,
        override val primaryButtonTextColor: Color = theme_extra_dark,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.Help,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()

    /**
     * Retrying is the only action offered. Data class equality compares every field, so
     * GenericError() == GenericError() is true, while a copy with another subtitle is not equal.
     */
    data class GenericError(
        override val icon: Int = R.drawable.ic_video_not_found,
        override val title: Int = R.string.generic_error_title,
        override val subtitle: Int = R.string.generic_error_text,
        override val primaryButtonText: Int = R.string.try_again_button_text,
        override val primaryButtonType: PlayerErrorActions = PlayerErrorActions.TryAgain,
        override val secondaryButtonText: Int? = null
    ) : PlayerErrorType()
}
