/*
 * Gives typed access to a layout made of a list and a title under a ConstraintLayout root. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor, so no
 * instance exists unless every required child was found. A missing child makes bind throw instead
 * of returning a partial object, so callers never see a null field.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class ScreenTrilhoAgrupadorVideoGshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trilhoAgrupadorVideoGshowList;

  @NonNull
  public final TextView trilhoAgrupadorVideoGshowTitle;

  private ScreenTrilhoAgrupadorVideoGshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView trilhoAgrupadorVideoGshowList,
      @NonNull TextView trilhoAgrupadorVideoGshowTitle) {
    this.rootView = rootView;
    this.trilhoAgrupadorVideoGshowList = trilhoAgrupadorVideoGshowList;
    this.trilhoAgrupadorVideoGshowTitle = trilhoAgrupadorVideoGshowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTrilhoAgrupadorVideoGshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTrilhoAgrupadorVideoGshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new layout rather than the parent,
    // while a non-null parent still supplies layout params. The addView below then attaches it. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_trilho_agrupador_video_gshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTrilhoAgrupadorVideoGshowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it still holds the ID that failed.
      // If the list is found but the title is not, id is left at the title ID and the message
      // names the title.
      id = R.id.trilho_agrupador_video_gshow_list;
      RecyclerView trilhoAgrupadorVideoGshowList = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorVideoGshowList == null) {
        break missingId;
      }

      id = R.id.trilho_agrupador_video_gshow_title;
      TextView trilhoAgrupadorVideoGshowTitle = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorVideoGshowTitle == null) {
        break missingId;
      }

      return new ScreenTrilhoAgrupadorVideoGshowBinding((ConstraintLayout) rootView,
          trilhoAgrupadorVideoGshowList, trilhoAgrupadorVideoGshowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
