/*
 * Binds the my_favorites_feed_spinner_sort_view layout, whose LinearLayout root holds an arrow
 * image and a text view. The inflate overloads build the tree and pass it to bind, which resolves
 * both children in order and fails with the name of the first missing id.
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

public final class MyFavoritesFeedSpinnerSortViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so it is the view reported when both children are missing.
   */
  @NonNull
  public final ImageView myFavImgArrow;

  /**
   * Uses the same id as the text view in MyFavoritesFeedSpinnerSortDropdownItemBinding; each
   * binding searches only under its own root, so the two do not clash.
   */
  @NonNull
  public final TextView myFavSpnItem;

  private MyFavoritesFeedSpinnerSortViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myFavImgArrow, @NonNull TextView myFavSpnItem) {
    this.rootView = rootView;
    this.myFavImgArrow = myFavImgArrow;
    this.myFavSpnItem = myFavSpnItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFavoritesFeedSpinnerSortViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFavoritesFeedSpinnerSortViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is this layout's root; attachment is done
    // separately below.
    View root = inflater.inflate(R.layout.my_favorites_feed_spinner_sort_view, parent, false);
    // A null parent is safe only when attachToParent is false, since parent is used only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFavoritesFeedSpinnerSortViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.my_fav_img_arrow;
      ImageView myFavImgArrow = ViewBindings.findChildViewById(rootView, id);
      if (myFavImgArrow == null) {
        break missingId;
      }

      id = R.id.my_fav_spn_item;
      TextView myFavSpnItem = ViewBindings.findChildViewById(rootView, id);
      if (myFavSpnItem == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new MyFavoritesFeedSpinnerSortViewBinding((LinearLayout) rootView, myFavImgArrow,
          myFavSpnItem);
    }
    // Resolves the missing id to its resource name so the error identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
