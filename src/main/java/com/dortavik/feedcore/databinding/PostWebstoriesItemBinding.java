/*
 * Wraps the views of the post_webstories_item layout so callers reach them as typed fields instead
 * of repeated id lookups. Either inflate overload builds the view tree from that layout and passes
 * it to bind. bind finds each required child, casts the root, and throws if any child is absent. A
 * caller that already has an inflated tree can call bind on it directly. The resulting object
 * holds fixed references and never searches again.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PostWebstoriesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View nativeWebstoriesAmpItemBottomLine;

  @NonNull
  public final AppCompatImageView nativeWebstoriesAmpItemIcon;

  /**
   * Refers to the same CardView object as rootView, because bind assigns the root to both, so
   * changing this card also changes what getRoot() returns.
   */
  @NonNull
  public final CardView nativeWebstoriesCard;

  @NonNull
  public final AppCompatImageView postImageWebstories;

  @NonNull
  public final TextView postWebstoriesTitle;

  private PostWebstoriesItemBinding(@NonNull CardView rootView,
      @NonNull View nativeWebstoriesAmpItemBottomLine,
      @NonNull AppCompatImageView nativeWebstoriesAmpItemIcon,
      @NonNull CardView nativeWebstoriesCard, @NonNull AppCompatImageView postImageWebstories,
      @NonNull TextView postWebstoriesTitle) {
    this.rootView = rootView;
    this.nativeWebstoriesAmpItemBottomLine = nativeWebstoriesAmpItemBottomLine;
    this.nativeWebstoriesAmpItemIcon = nativeWebstoriesAmpItemIcon;
    this.nativeWebstoriesCard = nativeWebstoriesCard;
    this.postImageWebstories = postImageWebstories;
    this.postWebstoriesTitle = postWebstoriesTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostWebstoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWebstoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens below and only on request, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.post_webstories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWebstoriesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.native_webstories_amp_item_bottom_line;
      View nativeWebstoriesAmpItemBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (nativeWebstoriesAmpItemBottomLine == null) {
        break missingId;
      }

      id = R.id.native_webstories_amp_item_icon;
      AppCompatImageView nativeWebstoriesAmpItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeWebstoriesAmpItemIcon == null) {
        break missingId;
      }

      // This view is taken from the root rather than looked up, so a root that is not a CardView
      // throws ClassCastException here instead of giving the missing-view error.
      CardView nativeWebstoriesCard = (CardView) rootView;

      id = R.id.post_image_webstories;
      AppCompatImageView postImageWebstories = ViewBindings.findChildViewById(rootView, id);
      if (postImageWebstories == null) {
        break missingId;
      }

      id = R.id.post_webstories_title;
      TextView postWebstoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (postWebstoriesTitle == null) {
        break missingId;
      }

      return new PostWebstoriesItemBinding((CardView) rootView,
          nativeWebstoriesAmpItemBottomLine, nativeWebstoriesAmpItemIcon, nativeWebstoriesCard,
          postImageWebstories, postWebstoriesTitle);
    }
    // id still holds the last id tried, so the message names the first view missing in lookup
    // order; if both the icon and the title are absent, only the icon is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
