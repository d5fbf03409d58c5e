/*
 * Binds the fragment_keyword layout, whose LinearLayoutCompat root holds a ShimmerFrameLayout, a
 * RecyclerView and two included sub-layouts for fetch-error and no-results content. bind resolves
 * the four ids in a fixed order. Each include is found as a plain View and handed to that
 * sub-layout's own bind, so the holder exposes nested holders instead of raw views. A missing id
 * at this level goes through the shared error path; a failure inside a nested bind is thrown from
 * that call.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selvoro.search.R;

public final class FragmentKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Nested holder for the included error layout; its button is reached as
   * fechErrorContainer.retryButton.
   */
  @NonNull
  public final KeywordFetchErrorContainerBinding fechErrorContainer;

  @NonNull
  public final ShimmerFrameLayout loadingSpecies;

  @NonNull
  public final KeywordNoResultsContainerBinding noResultsContainer;

  @NonNull
  public final RecyclerView rvSpecies;

  private FragmentKeywordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull KeywordFetchErrorContainerBinding fechErrorContainer,
      @NonNull ShimmerFrameLayout loadingSpecies,
      @NonNull KeywordNoResultsContainerBinding noResultsContainer,
      @NonNull RecyclerView rvSpecies) {
    this.rootView = rootView;
    this.fechErrorContainer = fechErrorContainer;
    this.loadingSpecies = loadingSpecies;
    this.noResultsContainer = noResultsContainer;
    this.rvSpecies = rvSpecies;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeywordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fech_error_container;
      View fechErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (fechErrorContainer == null) {
        break missingId;
      }
      // Binding the include at once means a missing retry_button inside it throws from here,
      // before loading_species is checked.
      KeywordFetchErrorContainerBinding binding_fechErrorContainer = KeywordFetchErrorContainerBinding.bind(fechErrorContainer);

      id = R.id.loading_species;
      ShimmerFrameLayout loadingSpecies = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpecies == null) {
        break missingId;
      }

      id = R.id.no_results_container;
      View noResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noResultsContainer == null) {
        break missingId;
      }
      // KeywordNoResultsContainerBinding.bind only casts the root, so this succeeds for any
      // LinearLayoutCompat found under no_results_container.
      KeywordNoResultsContainerBinding binding_noResultsContainer = KeywordNoResultsContainerBinding.bind(noResultsContainer);

      id = R.id.rv_species;
      RecyclerView rvSpecies = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecies == null) {
        break missingId;
      }

      // The root is cast last, after every child and nested holder already exists.
      return new FragmentKeywordBinding((LinearLayoutCompat) rootView, binding_fechErrorContainer,
          loadingSpecies, binding_noResultsContainer, rvSpecies);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
