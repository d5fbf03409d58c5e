/*
 * Binds the post card layout, whose root is a CardView, to eight typed children: a badge, a media
 * button, description, metadata and title text, a ChipTag, a media widget and a constraint
 * Barrier. The inflate overloads create the tree from the layout resource and pass its root to
 * bind. bind resolves each child by ID in a fixed order and builds the binding only when all eight
 * are found. Callers then read the public fields directly, and the binding holds no other state.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.ChipTag;
import com.selvoro.feed.presentation.component.media_button.MediaButton;
import com.dortavik.feedcore.presentation.widget.BadgeWidget;
import com.dortavik.feedcore.presentation.widget.MediaWidget;

public final class UiMateriaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BadgeWidget postBadge;

  @NonNull
  public final MediaButton postBotaoMedia;

  @NonNull
  public final TextView postDescription;

  @NonNull
  public final ChipTag postJujuba;

  @NonNull
  public final MediaWidget postMedia;

  @NonNull
  public final Barrier postMediaBarrier;

  @NonNull
  public final TextView postMetadata;

  @NonNull
  public final TextView postTitle;

  /**
   * The constructor is private so that instances come only from bind, which guarantees that every
   * field is non-null.
   */
  private UiMateriaBinding(@NonNull CardView rootView, @NonNull BadgeWidget postBadge,
      @NonNull MediaButton postBotaoMedia, @NonNull TextView postDescription,
      @NonNull ChipTag postJujuba, @NonNull MediaWidget postMedia,
      @NonNull Barrier postMediaBarrier, @NonNull TextView postMetadata,
      @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postBadge = postBadge;
    this.postBotaoMedia = postBotaoMedia;
    this.postDescription = postDescription;
    this.postJujuba = postJujuba;
    this.postMedia = postMedia;
    this.postMediaBarrier = postMediaBarrier;
    this.postMetadata = postMetadata;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMateriaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a tree with no parent: the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMateriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. With attachToParent true, addView
    // is called on the parent, so the parent must be non-null.
    View root = inflater.inflate(R.layout.ui_materia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMateriaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID being searched. Once one lookup fails, the later IDs are never checked.
    missingId: {
      id = R.id.post_badge;
      BadgeWidget postBadge = ViewBindings.findChildViewById(rootView, id);
      if (postBadge == null) {
        break missingId;
      }

      id = R.id.post_botao_media;
      MediaButton postBotaoMedia = ViewBindings.findChildViewById(rootView, id);
      if (postBotaoMedia == null) {
        break missingId;
      }

      id = R.id.post_description;
      TextView postDescription = ViewBindings.findChildViewById(rootView, id);
      if (postDescription == null) {
        break missingId;
      }

      id = R.id.post_jujuba;
      ChipTag postJujuba = ViewBindings.findChildViewById(rootView, id);
      if (postJujuba == null) {
        break missingId;
      }

      id = R.id.post_media;
      MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
      if (postMedia == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper rather than a drawn view, but it has an ID in the
      // layout and is found like any other child.
      id = R.id.post_mediaBarrier;
      Barrier postMediaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (postMediaBarrier == null) {
        break missingId;
      }

      id = R.id.post_metadata;
      TextView postMetadata = ViewBindings.findChildViewById(rootView, id);
      if (postMetadata == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is the CardView root of this layout. Binding any
      // other view throws ClassCastException here, after all the children were found.
      return new UiMateriaBinding((CardView) rootView, postBadge, postBotaoMedia, postDescription,
          postJujuba, postMedia, postMediaBarrier, postMetadata, postTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
