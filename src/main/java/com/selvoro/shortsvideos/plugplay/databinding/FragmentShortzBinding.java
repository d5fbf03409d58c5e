/*
 * Gives typed access to the fragment_shortz layout, whose root view is itself a ShortzPagerLayout.
 * Both inflate overloads end in bind, which casts the root and stores it twice, once as the root
 * and once as the shortz field.
 */
package com.selvoro.shortsvideos.plugplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.shortsvideos.plugplay.R;
import com.selvoro.shortvideos.ui.consumption.ShortzPagerLayout;

public final class FragmentShortzBinding implements ViewBinding {
  @NonNull
  private final ShortzPagerLayout rootView;

  @NonNull
  public final ShortzPagerLayout shortz;

  private FragmentShortzBinding(@NonNull ShortzPagerLayout rootView,
      @NonNull ShortzPagerLayout shortz) {
    this.rootView = rootView;
    this.shortz = shortz;
  }

  @Override
  @NonNull
  public ShortzPagerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added afterwards,
    // which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_shortz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortzBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no separate child to look up, so shortz is the root itself; a root of another
    // type fails this cast with a ClassCastException.
    ShortzPagerLayout shortz = (ShortzPagerLayout) rootView;

    return new FragmentShortzBinding((ShortzPagerLayout) rootView, shortz);
  }
}
