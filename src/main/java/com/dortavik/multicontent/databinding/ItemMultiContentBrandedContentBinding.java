/*
 * Wraps item_multi_content_branded_content, a ConstraintLayout root with a badge text, a thumbnail
 * image and a title text. inflate builds the tree from that layout and hands it to bind. bind
 * looks up the three children in that order and returns a binding only when all three are found.
 * Otherwise it throws, naming the first id that was missing.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

public final class ItemMultiContentBrandedContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brandedContentBadge;

  @NonNull
  public final ImageView brandedContentThumbnail;

  @NonNull
  public final TextView brandedContentTitle;

  private ItemMultiContentBrandedContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brandedContentBadge, @NonNull ImageView brandedContentThumbnail,
      @NonNull TextView brandedContentTitle) {
    this.rootView = rootView;
    this.brandedContentBadge = brandedContentBadge;
    this.brandedContentThumbnail = brandedContentThumbnail;
    this.brandedContentTitle = brandedContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentBrandedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentBrandedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_multi_content_branded_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentBrandedContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error code with id left at the failing lookup. For
    // example, if the badge is found but the thumbnail is not, id is
    // R.id.branded_content_thumbnail and the title lookup never runs.
    missingId: {
      id = R.id.branded_content_badge;
      TextView brandedContentBadge = ViewBindings.findChildViewById(rootView, id);
      if (brandedContentBadge == null) {
        break missingId;
      }

      id = R.id.branded_content_thumbnail;
      ImageView brandedContentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (brandedContentThumbnail == null) {
        break missingId;
      }

      id = R.id.branded_content_title;
      TextView brandedContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (brandedContentTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than a missing-view message.
      return new ItemMultiContentBrandedContentBinding((ConstraintLayout) rootView,
          brandedContentBadge, brandedContentThumbnail, brandedContentTitle);
    }
    // getResourceName turns the id into its package:type/entry form for the message, and throws
    // Resources.NotFoundException for an id not among the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
