/*
 * Binds the match layout into one object: inflate builds the view tree detached, optionally adds
 * it to a parent, then hands the root to bind. bind looks up seven child views by id and stops at
 * the first one absent. The instance holds the LinearLayout root plus the two crests, two names,
 * two scores and the versusOrPenalties text, so callers reach each view through a field.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class MatchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from the View that
   * ViewBinding declares to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView awayTeamCrest;

  @NonNull
  public final TextView awayTeamName;

  @NonNull
  public final TextView awayTeamScore;

  @NonNull
  public final ImageView homeTeamCrest;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final TextView homeTeamScore;

  @NonNull
  public final TextView versusOrPenalties;

  private MatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView awayTeamCrest,
      @NonNull TextView awayTeamName, @NonNull TextView awayTeamScore,
      @NonNull ImageView homeTeamCrest, @NonNull TextView homeTeamName,
      @NonNull TextView homeTeamScore, @NonNull TextView versusOrPenalties) {
    this.rootView = rootView;
    this.awayTeamCrest = awayTeamCrest;
    this.awayTeamName = awayTeamName;
    this.awayTeamScore = awayTeamScore;
    this.homeTeamCrest = homeTeamCrest;
    this.homeTeamName = homeTeamName;
    this.homeTeamScore = homeTeamScore;
    this.versusOrPenalties = versusOrPenalties;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and the caller must
    // add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching; the parent still supplies layout params for
    // the root, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in `id`.
    int id;
    // Lookups run in a fixed order, so when several views are absent the exception names only the
    // first in this sequence; for example, a missing awayTeamCrest is reported before a missing
    // homeTeamName.
    missingId: {
      id = R.id.awayTeamCrest;
      ImageView awayTeamCrest = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamCrest == null) {
        break missingId;
      }

      id = R.id.awayTeamName;
      TextView awayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamName == null) {
        break missingId;
      }

      id = R.id.awayTeamScore;
      TextView awayTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamScore == null) {
        break missingId;
      }

      id = R.id.homeTeamCrest;
      ImageView homeTeamCrest = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamCrest == null) {
        break missingId;
      }

      id = R.id.homeTeamName;
      TextView homeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.homeTeamScore;
      TextView homeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamScore == null) {
        break missingId;
      }

      id = R.id.versusOrPenalties;
      TextView versusOrPenalties = ViewBindings.findChildViewById(rootView, id);
      if (versusOrPenalties == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root of another type surfaces as
      // a ClassCastException rather than the missing-view error.
      return new MatchBinding((LinearLayout) rootView, awayTeamCrest, awayTeamName, awayTeamScore,
          homeTeamCrest, homeTeamName, homeTeamScore, versusOrPenalties);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
