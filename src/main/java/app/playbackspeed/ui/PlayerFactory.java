/*
 * Declares a factory that builds a PlaybackSpeedBottomSheet from an Android context, a product
 * color string, a theme and a listener for playback speed selections.
 */
package app.playbackspeed.ui;

import android.content.Context;

import app.playback.share.PlaybackSpeedSelectionListener;

import com.selvoro.audiopubplayer.model.AlroTorTheme;

public interface PlayerFactory {

    public PlaybackSpeedBottomSheet createPlayer(final Context context,
                                                 final String productColor,
                                                 final AlroTorTheme theme,
                                                 final PlaybackSpeedSelectionListener playbackSpeedSelectionListener );

}
