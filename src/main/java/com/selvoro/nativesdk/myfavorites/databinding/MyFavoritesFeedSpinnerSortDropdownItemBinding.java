/*
 * Holds references to the check image and the text view of the
 * my_favorites_feed_spinner_sort_dropdown_item layout, whose root is a LinearLayout. The inflate
 * overloads create the tree, attaching it to a parent only on request, and hand it to bind. bind
 * looks up the two children in order and either returns the binding or throws naming the missing
 * id.
 */
package com.selvoro.nativesdk.myfavorites.databinding;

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

import com.selvoro.nativesdk.myfavorites.R;

public final class MyFavoritesFeedSpinnerSortDropdownItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myFavImgCheck;

  @NonNull
  public final TextView myFavSpnItem;

  private MyFavoritesFeedSpinnerSortDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myFavImgCheck, @NonNull TextView myFavSpnItem) {
    this.rootView = rootView;
    this.myFavImgCheck = myFavImgCheck;
    this.myFavSpnItem = myFavSpnItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFavoritesFeedSpinnerSortDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFavoritesFeedSpinnerSortDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the new layout's own view rather than parent;
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.my_favorites_feed_spinner_sort_dropdown_item, parent, false);
    // parent is used only here, so a null parent works only with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFavoritesFeedSpinnerSortDropdownItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // my_fav_img_check is checked before my_fav_spn_item, so when both are absent the error
      // names my_fav_img_check.
      id = R.id.my_fav_img_check;
      ImageView myFavImgCheck = ViewBindings.findChildViewById(rootView, id);
      if (myFavImgCheck == null) {
        break missingId;
      }

      id = R.id.my_fav_spn_item;
      TextView myFavSpnItem = ViewBindings.findChildViewById(rootView, id);
      if (myFavSpnItem == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new MyFavoritesFeedSpinnerSortDropdownItemBinding((LinearLayout) rootView,
          myFavImgCheck, myFavSpnItem);
    }
    // Converts the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
