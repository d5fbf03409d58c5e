/*
 * Holds typed references to the header title layout's ConstraintLayout root and its subtitle and
 * title text views. inflate creates the tree and delegates to bind. bind looks the two texts up by
 * ID and either returns the finished holder or throws with the first ID it could not find.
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

/**
 * A view binding for the multi content header title XML layout file
 *
 * @see MultiContentHeaderTitleBinding#inflate
 * @see MultiContentHeaderTitleBinding#bind
 */
public final class MultiContentHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemMultiContentHeaderSubtitle;

  @NonNull
  public final TextView itemMultiContentHeaderTitle;

  private MultiContentHeaderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemMultiContentHeaderSubtitle,
      @NonNull TextView itemMultiContentHeaderTitle) {
    this.rootView = rootView;
    this.itemMultiContentHeaderSubtitle = itemMultiContentHeaderSubtitle;
    this.itemMultiContentHeaderTitle = itemMultiContentHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiContentHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiContentHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_content_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiContentHeaderTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The subtitle is checked before the title, so when both are absent the error names the
    // subtitle's ID.
    missingId: {
      id = R.id.item_multi_content_header_subtitle;
      TextView itemMultiContentHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_title;
      TextView itemMultiContentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MultiContentHeaderTitleBinding((ConstraintLayout) rootView,
          itemMultiContentHeaderSubtitle, itemMultiContentHeaderTitle);
    }
    // getResourceName expands the ID into its package:type/name form for the message. An ID
    // unknown to these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
