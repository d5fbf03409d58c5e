/*
 * Turns the search header layout into an object holding typed references to its back button,
 * progress bar and search view. Both inflate overloads end in bind, which finds each child by id
 * in a fixed order and throws with the missing view's resource name. Because the constructor is
 * private, every instance comes from bind with all fields set.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchBar;

  /**
   * This is not a child lookup: bind assigns the root itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout searchBarContainer;

  private SearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull ProgressBar progressBar,
      @NonNull SearchView searchBar, @NonNull ConstraintLayout searchBarContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.searchBar = searchBar;
    this.searchBarContainer = searchBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind, and parent only
    // supplies layout params. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      ConstraintLayout searchBarContainer = (ConstraintLayout) rootView;

      return new SearchHeaderBinding((ConstraintLayout) rootView, backButton, progressBar,
          searchBar, searchBarContainer);
    }
    // id still holds the id whose lookup failed. For example, with progress_bar absent, the
    // message ends with that id's package:type/entry name even if search_bar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
