/*
 * Wraps the post_title_mc layout, whose root is itself the TextView, so postTitle and getRoot
 * return the same object. bind does no child lookup, only a null check and a cast, and both
 * inflate overloads end there.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.multicontent.R;

public final class PostTitleMcBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView postTitle;

  private PostTitleMcBinding(@NonNull TextView rootView, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostTitleMcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTitleMcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; addView attaches when asked, and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.post_title_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTitleMcBinding bind(@NonNull View rootView) {
    // Without a child lookup nothing else would reject null, so this explicit check fails fast
    // with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the title view; a root of any other class throws ClassCastException here.
    TextView postTitle = (TextView) rootView;
    return new PostTitleMcBinding((TextView) rootView, postTitle);
  }
}
