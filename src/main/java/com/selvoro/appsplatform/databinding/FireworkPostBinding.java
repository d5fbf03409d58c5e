/*
 * Gives typed access to the firework_post layout: a LinearLayout root with a VideoFeedView named
 * firework_player and a TextView named firework_title. Views come from either inflate, which
 * inflates the layout and forwards the root to bind, or a direct bind call on an existing tree;
 * the object exists only once both children are found.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.appsplatform.R;
import com.velsalin.fireworklibrary.views.VideoFeedView;

public final class FireworkPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoFeedView fireworkPlayer;

  @NonNull
  public final TextView fireworkTitle;

  private FireworkPostBinding(@NonNull LinearLayout rootView,
      @NonNull VideoFeedView fireworkPlayer, @NonNull TextView fireworkTitle) {
    this.rootView = rootView;
    this.fireworkPlayer = fireworkPlayer;
    this.fireworkTitle = fireworkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FireworkPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FireworkPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the root is added to it after inflation
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.firework_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FireworkPostBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at that view; for example, a missing title skips the
    // constructor and throws NullPointerException naming firework_title's resource.
    missingId: {
      id = R.id.firework_player;
      VideoFeedView fireworkPlayer = rootView.findViewById(id);
      if (fireworkPlayer == null) {
        break missingId;
      }

      id = R.id.firework_title;
      TextView fireworkTitle = rootView.findViewById(id);
      if (fireworkTitle == null) {
        break missingId;
      }

      return new FireworkPostBinding((LinearLayout) rootView, fireworkPlayer, fireworkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
