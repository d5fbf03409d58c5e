/*
 * Binds the my_favorites_fragment layout, whose root is a SwipeRefreshLayout with a RecyclerView,
 * a Spinner and a FrameLayout under it. inflate builds the tree unattached unless asked and passes
 * it to bind. bind uses the root itself for feedSwipeRefreshLayout and looks up the other three
 * views by id, throwing with the name of the first one it cannot find.
 */
package com.selvoro.nativesdk.myfavorites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.nativesdk.myfavorites.R;

public final class MyFavoritesFragmentBinding implements ViewBinding {
  /**
   * Same object as feedSwipeRefreshLayout; both are set from the root that bind received.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Exposes the refresh layout as a public field, although it is the same view that getRoot
   * returns.
   */
  @NonNull
  public final SwipeRefreshLayout feedSwipeRefreshLayout;

  @NonNull
  public final RecyclerView fragmentFavoritesRv;

  @NonNull
  public final Spinner fragmentFavoritesSpnSort;

  @NonNull
  public final FrameLayout fragmentState;

  private MyFavoritesFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout feedSwipeRefreshLayout,
      @NonNull RecyclerView fragmentFavoritesRv, @NonNull Spinner fragmentFavoritesSpnSort,
      @NonNull FrameLayout fragmentState) {
    this.rootView = rootView;
    this.feedSwipeRefreshLayout = feedSwipeRefreshLayout;
    this.fragmentFavoritesRv = fragmentFavoritesRv;
    this.fragmentFavoritesSpnSort = fragmentFavoritesSpnSort;
    this.fragmentState = fragmentState;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and must be added to a view tree
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns this layout's root and not the parent.
    View root = inflater.inflate(R.layout.my_favorites_fragment, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent requires false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFavoritesFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The root fills this field directly with no id lookup; if the root is not a
      // SwipeRefreshLayout, this cast throws a ClassCastException before any child is searched.
      SwipeRefreshLayout feedSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The children are checked in the order list, spinner, then state frame, and only the first
      // absent one is reported.
      id = R.id.fragment_favorites_rv;
      RecyclerView fragmentFavoritesRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoritesRv == null) {
        break missingId;
      }

      id = R.id.fragment_favorites_spn_sort;
      Spinner fragmentFavoritesSpnSort = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoritesSpnSort == null) {
        break missingId;
      }

      id = R.id.fragment_state;
      FrameLayout fragmentState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentState == null) {
        break missingId;
      }

      // The second cast of the same root supplies the rootView argument, so both
      // SwipeRefreshLayout references point to one view.
      return new MyFavoritesFragmentBinding((SwipeRefreshLayout) rootView, feedSwipeRefreshLayout,
          fragmentFavoritesRv, fragmentFavoritesSpnSort, fragmentState);
    }
    // Looks up the resource name of the missing id to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
