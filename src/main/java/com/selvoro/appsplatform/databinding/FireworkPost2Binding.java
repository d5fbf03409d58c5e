/*
 * Gives typed access to the firework_post2 layout: a LinearLayout root holding a VideoFeedView
 * player and a TextView title. inflate builds the tree and passes it to bind, which also accepts a
 * tree inflated elsewhere and requires both children to be present.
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

public final class FireworkPost2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoFeedView fireworkPlayer;

  @NonNull
  public final TextView fireworkTitle;

  private FireworkPost2Binding(@NonNull LinearLayout rootView,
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
  public static FireworkPost2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FireworkPost2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null because the root is added to it directly.
    View root = inflater.inflate(R.layout.firework_post2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FireworkPost2Binding bind(@NonNull View rootView) {
    int id;
    // The player is looked up before the title, and id is set before each lookup, so the failure
    // path below names the first view missing.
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

      // The cast requires the root to be a LinearLayout.
      return new FireworkPost2Binding((LinearLayout) rootView, fireworkPlayer, fireworkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
