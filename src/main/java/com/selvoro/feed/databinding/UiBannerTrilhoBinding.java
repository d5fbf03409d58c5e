/*
 * Binds a card layout whose root is a CardView rather than a ConstraintLayout, exposing a title,
 * an image and a second text view as typed fields. inflate builds the tree and passes it to bind.
 * bind finds the three children before the private constructor runs, so callers never hold a
 * partly filled binding.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class UiBannerTrilhoBinding implements ViewBinding {
  /**
   * Held as CardView, the same type getRoot returns, so callers can use card methods on the root
   * without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final ImageView bannerTrilhoImagemCategoria;

  @NonNull
  public final TextView bannerTrilhoQtdeVideos;

  private UiBannerTrilhoBinding(@NonNull CardView rootView, @NonNull TextView bannerTitle,
      @NonNull ImageView bannerTrilhoImagemCategoria, @NonNull TextView bannerTrilhoQtdeVideos) {
    this.rootView = rootView;
    this.bannerTitle = bannerTitle;
    this.bannerTrilhoImagemCategoria = bannerTrilhoImagemCategoria;
    this.bannerTrilhoQtdeVideos = bannerTrilhoQtdeVideos;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBannerTrilhoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBannerTrilhoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_banner_trilho, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBannerTrilhoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bannerTrilhoImagemCategoria;
      ImageView bannerTrilhoImagemCategoria = ViewBindings.findChildViewById(rootView, id);
      if (bannerTrilhoImagemCategoria == null) {
        break missingId;
      }

      id = R.id.bannerTrilhoQtdeVideos;
      TextView bannerTrilhoQtdeVideos = ViewBindings.findChildViewById(rootView, id);
      if (bannerTrilhoQtdeVideos == null) {
        break missingId;
      }

      // Here the root is cast to CardView. Passing bind a root of another type, for example a
      // ConstraintLayout, throws ClassCastException even after all three lookups succeed.
      return new UiBannerTrilhoBinding((CardView) rootView, bannerTitle, bannerTrilhoImagemCategoria,
          bannerTrilhoQtdeVideos);
    }
    // Always names the ID left in id by the last lookup, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
