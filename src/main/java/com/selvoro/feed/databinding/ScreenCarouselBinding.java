/*
 * Gives typed access to the screen_carousel layout, whose root is a PercentScreenLayout holding a
 * ViewPagerIndicator and a ViewPager2. Both inflate overloads inflate the layout and pass its root
 * to bind, which looks up the two children by id, indicator first, and throws a
 * NullPointerException naming the first id it cannot find. Fields are set once in the private
 * constructor and never change.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.PercentScreenLayout;
import com.selvoro.feed.presentation.component.ViewPagerIndicator;

public final class ScreenCarouselBinding implements ViewBinding {
  /**
   * Typed as PercentScreenLayout, so getRoot returns that class; bind requires the root to be one.
   */
  @NonNull
  private final PercentScreenLayout rootView;

  @NonNull
  public final ViewPagerIndicator carouselIndicador;

  @NonNull
  public final ViewPager2 carouselPager;

  private ScreenCarouselBinding(@NonNull PercentScreenLayout rootView,
      @NonNull ViewPagerIndicator carouselIndicador, @NonNull ViewPager2 carouselPager) {
    this.rootView = rootView;
    this.carouselIndicador = carouselIndicador;
    this.carouselPager = carouselPager;
  }

  @Override
  @NonNull
  public PercentScreenLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout root rather
    // than parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.screen_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block through break while id still holds the id that
    // failed.
    missingId: {
      id = R.id.carouselIndicador;
      ViewPagerIndicator carouselIndicador = ViewBindings.findChildViewById(rootView, id);
      if (carouselIndicador == null) {
        break missingId;
      }

      id = R.id.carouselPager;
      ViewPager2 carouselPager = ViewBindings.findChildViewById(rootView, id);
      if (carouselPager == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so it must be a PercentScreenLayout or
      // this throws ClassCastException.
      return new ScreenCarouselBinding((PercentScreenLayout) rootView, carouselIndicador,
          carouselPager);
    }
    // Example: if carouselPager is absent, the indicator lookup succeeds, id holds
    // R.id.carouselPager, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
