/*
 * Binds the post_title layout, whose root is itself the single TextView, so bind performs no id
 * lookups: it checks rootView for null and casts it, and rootView and postTitle refer to that same
 * view.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.feed.R;

public final class PostTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView postTitle;

  private PostTitleBinding(@NonNull TextView rootView, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the TextView itself rather
    // than parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.post_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTitleBinding bind(@NonNull View rootView) {
    // A cast of null would succeed and yield a binding with null fields, so this check makes a
    // null root fail at once; a root that is not a TextView throws ClassCastException on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView postTitle = (TextView) rootView;

    return new PostTitleBinding((TextView) rootView, postTitle);
  }
}
