/*
 * Binds the news_article layout: a CardView root with a title, a metadata text and a remove
 * control made of a plain view and an image. The inflate overloads build the card and hand it to
 * bind. bind resolves the four children in order and either returns the binding or throws naming
 * the first id it could not find.
 */
package com.selvoro.nativesdk.myfavorites.databinding;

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

import com.selvoro.nativesdk.myfavorites.R;

public final class NewsArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView newsArticleMetadata;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup, and only View
   * methods are available through this field.
   */
  @NonNull
  public final View newsArticleRemoveBtn;

  /**
   * Bound separately from newsArticleRemoveBtn, and each of the two must exist for bind to
   * succeed.
   */
  @NonNull
  public final ImageView newsArticleRemoveImg;

  @NonNull
  public final TextView newsArticleTitle;

  private NewsArticleBinding(@NonNull CardView rootView, @NonNull TextView newsArticleMetadata,
      @NonNull View newsArticleRemoveBtn, @NonNull ImageView newsArticleRemoveImg,
      @NonNull TextView newsArticleTitle) {
    this.rootView = rootView;
    this.newsArticleMetadata = newsArticleMetadata;
    this.newsArticleRemoveBtn = newsArticleRemoveBtn;
    this.newsArticleRemoveImg = newsArticleRemoveImg;
    this.newsArticleTitle = newsArticleTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the card itself; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.news_article, parent, false);
    // parent is used only here, so a null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsArticleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Checked first, so when several children are missing, news_article_metadata is the one
      // named in the error.
      id = R.id.news_article_metadata;
      TextView newsArticleMetadata = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleMetadata == null) {
        break missingId;
      }

      id = R.id.news_article_remove_btn;
      View newsArticleRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleRemoveBtn == null) {
        break missingId;
      }

      id = R.id.news_article_remove_img;
      ImageView newsArticleRemoveImg = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleRemoveImg == null) {
        break missingId;
      }

      id = R.id.news_article_title;
      TextView newsArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsArticleTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a CardView.
      return new NewsArticleBinding((CardView) rootView, newsArticleMetadata, newsArticleRemoveBtn,
          newsArticleRemoveImg, newsArticleTitle);
    }
    // Converts the missing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
