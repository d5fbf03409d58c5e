/*
 * Inflates or wraps the menu fragment layout, with a FrameLayout root, and resolves its progress
 * bar, recycler view and toolbar by id. The inflate overloads delegate to bind, which looks the
 * three children up in a fixed order and stops at the first one absent. A binding is built only
 * when all three are found, so its fields never hold null. Otherwise bind throws a
 * NullPointerException naming the missing resource.
 */
package com.selvoro.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.menu.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar menuProgressBar;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final Toolbar menuToolbar;

  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar menuProgressBar,
      @NonNull RecyclerView menuRecyclerView, @NonNull Toolbar menuToolbar) {
    this.rootView = rootView;
    this.menuProgressBar = menuProgressBar;
    this.menuRecyclerView = menuRecyclerView;
    this.menuToolbar = menuToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters, but attach stays false so that attaching happens only
    // through addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that lookup's
    // resource id. For example, if the progress bar and recycler view exist but the toolbar does
    // not, id equals R.id.menu_toolbar at the break and the message names it.
    missingId: {
      id = R.id.menu_progress_bar;
      ProgressBar menuProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (menuProgressBar == null) {
        break missingId;
      }

      id = R.id.menu_recycler_view;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.menu_toolbar;
      Toolbar menuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuToolbar == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentMenuBinding((FrameLayout) rootView, menuProgressBar, menuRecyclerView,
          menuToolbar);
    }
    // getResourceName turns the numeric id into its readable package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
