/*
 * Wraps the match_play layout, a LinearLayout root holding two text views, in a holder whose
 * fields are set once in the private constructor. inflate and bind are the only ways to create
 * one, and bind returns a holder only when both views are found.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

public final class MatchPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matchInfo;

  @NonNull
  public final TextView matchPlay;

  private MatchPlayBinding(@NonNull LinearLayout rootView, @NonNull TextView matchInfo,
      @NonNull TextView matchPlay) {
    this.rootView = rootView;
    this.matchInfo = matchInfo;
    this.matchPlay = matchPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the new root as the return value, which
    // bind needs. If attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.match_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.match_info;
      TextView matchInfo = rootView.findViewById(id);
      if (matchInfo == null) {
        break missingId;
      }

      id = R.id.match_play;
      TextView matchPlay = rootView.findViewById(id);
      if (matchPlay == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field is null.
      return new MatchPlayBinding((LinearLayout) rootView, matchInfo, matchPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
