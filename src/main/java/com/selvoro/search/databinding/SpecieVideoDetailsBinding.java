/*
 * Holds typed references to the duration text, the circle background image and the play icon of
 * the video-details layout. It can be inflated on its own or bound to an existing view. The
 * species row binding binds it onto its nested video_details view, so a missing child here
 * surfaces through that outer bind as well.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class SpecieVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView nativeVideoContentPlaylistDurationCircleBackground;

  @NonNull
  public final AppCompatImageView playIcon;

  private SpecieVideoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView duration,
      @NonNull AppCompatImageView nativeVideoContentPlaylistDurationCircleBackground,
      @NonNull AppCompatImageView playIcon) {
    this.rootView = rootView;
    this.duration = duration;
    this.nativeVideoContentPlaylistDurationCircleBackground = nativeVideoContentPlaylistDurationCircleBackground;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecieVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the inflated root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecieVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.specie_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecieVideoDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Control reaches
    // the return inside it only when all three views are found.
    missingId: {
      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.native_video_content_playlist_duration_circle_background;
      AppCompatImageView nativeVideoContentPlaylistDurationCircleBackground = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoContentPlaylistDurationCircleBackground == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      return new SpecieVideoDetailsBinding((ConstraintLayout) rootView, duration,
          nativeVideoContentPlaylistDurationCircleBackground, playIcon);
    }
    // getResourceName turns the failing id into a readable package:type/entry string. For example,
    // it ends in id/play_icon when only the play icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
