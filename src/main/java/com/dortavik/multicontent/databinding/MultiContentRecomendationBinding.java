/*
 * Binds the recommendation section layout, a LinearLayoutCompat root holding a title text and a
 * RecyclerView, into a typed holder. inflate builds the tree and passes it to bind, which finds
 * both children by ID, the RecyclerView first, and throws an exception naming the first ID that is
 * absent. The holder only exposes the views, and filling the list with an adapter is left to
 * callers.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

/**
 * A view binding for the multi content recomendation XML layout file
 *
 * @see MultiContentRecomendationBinding#inflate
 * @see MultiContentRecomendationBinding#bind
 */
public final class MultiContentRecomendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recommendationRecyclerView;

  @NonNull
  public final TextView recommendationTitle;

  private MultiContentRecomendationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recommendationRecyclerView,
      @NonNull TextView recommendationTitle) {
    this.rootView = rootView;
    this.recommendationRecyclerView = recommendationRecyclerView;
    this.recommendationTitle = recommendationTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiContentRecomendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiContentRecomendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the inflater uses the parent only for layout params.
    // Setting attachToParent to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.multi_content_recomendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiContentRecomendationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because the RecyclerView is looked up first, a layout lacking both children reports the
    // recycler's ID.
    missingId: {
      id = R.id.recommendation_recycler_view;
      RecyclerView recommendationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendation_title;
      TextView recommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTitle == null) {
        break missingId;
      }

      // This line runs only when both lookups succeed. A root of any type other than
      // LinearLayoutCompat fails this cast.
      return new MultiContentRecomendationBinding((LinearLayoutCompat) rootView,
          recommendationRecyclerView, recommendationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
