/*
 * Gives typed access to the header signature layout: a ConstraintLayout root holding an author
 * text, a circular logo image and a date text. Both inflate overloads produce the view tree and
 * pass it to bind, which resolves the three children by ID in a fixed order. If any child is
 * absent, no holder is made and an exception names the first ID that could not be found.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding for the multi content header signature XML layout file
 *
 * @see MultiContentHeaderSignatureBinding#inflate
 * @see MultiContentHeaderSignatureBinding#bind
 */
public final class MultiContentHeaderSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerBottomSignatureAuthor;

  @NonNull
  public final CircleImageView headerBottomSignatureLogo;

  @NonNull
  public final TextView itemMultiContentHeaderAuthorSignatureDate;

  private MultiContentHeaderSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerBottomSignatureAuthor,
      @NonNull CircleImageView headerBottomSignatureLogo,
      @NonNull TextView itemMultiContentHeaderAuthorSignatureDate) {
    this.rootView = rootView;
    this.headerBottomSignatureAuthor = headerBottomSignatureAuthor;
    this.headerBottomSignatureLogo = headerBottomSignatureLogo;
    this.itemMultiContentHeaderAuthorSignatureDate = itemMultiContentHeaderAuthorSignatureDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiContentHeaderSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiContentHeaderSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, and attachment follows as a separate step. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.multi_content_header_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiContentHeaderSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup and read after the block, so a break always reports the
    // ID just tried. If the author text and the date are both absent, the author's ID is the one
    // named, since it is checked first.
    missingId: {
      id = R.id.header_bottom_signature_author;
      TextView headerBottomSignatureAuthor = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomSignatureAuthor == null) {
        break missingId;
      }

      id = R.id.header_bottom_signature_logo;
      CircleImageView headerBottomSignatureLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomSignatureLogo == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_author_signature_date;
      TextView itemMultiContentHeaderAuthorSignatureDate = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureDate == null) {
        break missingId;
      }

      // This line runs only once all three lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new MultiContentHeaderSignatureBinding((ConstraintLayout) rootView,
          headerBottomSignatureAuthor, headerBottomSignatureLogo,
          itemMultiContentHeaderAuthorSignatureDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
