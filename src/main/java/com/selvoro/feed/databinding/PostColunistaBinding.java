/*
 * Gives typed access to the views of the post_colunista layout, a CardView root holding seventeen
 * bound views, among them a BadgeWidget and a MediaButton from other packages and a ComposeView.
 * Both inflate overloads inflate the layout and pass its root to bind, which callers may also use
 * on a root they inflated themselves. bind looks up sixteen children by id in a fixed order, takes
 * the root itself by cast, and throws a NullPointerException naming the first id it cannot find,
 * so a returned binding never holds a null view. Fields are set once in the private constructor
 * and never change.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.media_button.MediaButton;
import com.dortavik.feedcore.presentation.widget.BadgeWidget;

public final class PostColunistaBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes the same object here and to
   * postColunistaCv.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as BadgeWidget, so the view with id post_colunista_badge must be of that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final BadgeWidget postColunistaBadge;

  /**
   * Typed as MediaButton; the view with id post_colunista_botao_media is subject to the same class
   * requirement as postColunistaBadge.
   */
  @NonNull
  public final MediaButton postColunistaBotaoMedia;

  @NonNull
  public final ConstraintLayout postColunistaCreatorContainer;

  @NonNull
  public final CardView postColunistaCreatorImageCv;

  @NonNull
  public final ImageView postColunistaCreatorImageIv;

  @NonNull
  public final TextView postColunistaCreatorNameTv;

  @NonNull
  public final TextView postColunistaCreatorPorTv;

  @NonNull
  public final ImageView postColunistaCreatorVerifiedIv;

  /**
   * Not found by id: bind fills this by casting the root, so it is the same CardView that getRoot
   * returns.
   */
  @NonNull
  public final CardView postColunistaCv;

  @NonNull
  public final ImageView postColunistaGradienteIv;

  @NonNull
  public final ImageView postColunistaMedia;

  @NonNull
  public final TextView postColunistaMetadata;

  @NonNull
  public final ConstraintLayout postColunistaReactionsComponent;

  @NonNull
  public final CardView postColunistaTitleCv;

  @NonNull
  public final TextView postColunistaTitleTv;

  @NonNull
  public final CardView postColunistaVerifiedCv;

  /**
   * Bound under the id reaction_container, the same id that PostCoberturaDestaqueBinding looks up
   * for its own ComposeView of that name.
   */
  @NonNull
  public final ComposeView reactionContainer;

  /**
   * Only bind calls this, and only after all sixteen lookups have succeeded, so no argument
   * reaches it as null.
   */
  private PostColunistaBinding(@NonNull CardView rootView, @NonNull BadgeWidget postColunistaBadge,
      @NonNull MediaButton postColunistaBotaoMedia,
      @NonNull ConstraintLayout postColunistaCreatorContainer,
      @NonNull CardView postColunistaCreatorImageCv, @NonNull ImageView postColunistaCreatorImageIv,
      @NonNull TextView postColunistaCreatorNameTv, @NonNull TextView postColunistaCreatorPorTv,
      @NonNull ImageView postColunistaCreatorVerifiedIv, @NonNull CardView postColunistaCv,
      @NonNull ImageView postColunistaGradienteIv, @NonNull ImageView postColunistaMedia,
      @NonNull TextView postColunistaMetadata,
      @NonNull ConstraintLayout postColunistaReactionsComponent,
      @NonNull CardView postColunistaTitleCv, @NonNull TextView postColunistaTitleTv,
      @NonNull CardView postColunistaVerifiedCv, @NonNull ComposeView reactionContainer) {
    this.rootView = rootView;
    this.postColunistaBadge = postColunistaBadge;
    this.postColunistaBotaoMedia = postColunistaBotaoMedia;
    this.postColunistaCreatorContainer = postColunistaCreatorContainer;
    this.postColunistaCreatorImageCv = postColunistaCreatorImageCv;
    this.postColunistaCreatorImageIv = postColunistaCreatorImageIv;
    this.postColunistaCreatorNameTv = postColunistaCreatorNameTv;
    this.postColunistaCreatorPorTv = postColunistaCreatorPorTv;
    this.postColunistaCreatorVerifiedIv = postColunistaCreatorVerifiedIv;
    this.postColunistaCv = postColunistaCv;
    this.postColunistaGradienteIv = postColunistaGradienteIv;
    this.postColunistaMedia = postColunistaMedia;
    this.postColunistaMetadata = postColunistaMetadata;
    this.postColunistaReactionsComponent = postColunistaReactionsComponent;
    this.postColunistaTitleCv = postColunistaTitleCv;
    this.postColunistaTitleTv = postColunistaTitleTv;
    this.postColunistaVerifiedCv = postColunistaVerifiedCv;
    this.reactionContainer = reactionContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root's layout parameters are not
   * generated from any parent.
   */
  @NonNull
  public static PostColunistaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PostColunistaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout root rather
    // than parent, while a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.post_colunista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the casts below throw ClassCastException.
   */
  @NonNull
  public static PostColunistaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup leave through break while id still holds the id
    // that failed; because lookups run in this order, only the first missing view is reported even
    // when several are absent.
    missingId: {
      id = R.id.post_colunista_badge;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view of another class under this id throws ClassCastException here, which
      // the null check does not cover.
      BadgeWidget postColunistaBadge = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaBadge == null) {
        break missingId;
      }

      id = R.id.post_colunista_botao_media;
      MediaButton postColunistaBotaoMedia = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaBotaoMedia == null) {
        break missingId;
      }

      id = R.id.post_colunista_creator_container;
      ConstraintLayout postColunistaCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaCreatorContainer == null) {
        break missingId;
      }

      id = R.id.post_colunista_creator_image_cv;
      CardView postColunistaCreatorImageCv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaCreatorImageCv == null) {
        break missingId;
      }

      id = R.id.post_colunista_creator_image_iv;
      ImageView postColunistaCreatorImageIv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaCreatorImageIv == null) {
        break missingId;
      }

      id = R.id.post_colunista_creator_name_tv;
      TextView postColunistaCreatorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaCreatorNameTv == null) {
        break missingId;
      }

      id = R.id.post_colunista_creator_por_tv;
      TextView postColunistaCreatorPorTv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaCreatorPorTv == null) {
        break missingId;
      }

      id = R.id.post_colunista_creator_verified_iv;
      ImageView postColunistaCreatorVerifiedIv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaCreatorVerifiedIv == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root itself is taken by cast;
      // this step sets no id and cannot trigger the missing-view path.
      CardView postColunistaCv = (CardView) rootView;

      id = R.id.post_colunista_gradiente_iv;
      ImageView postColunistaGradienteIv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaGradienteIv == null) {
        break missingId;
      }

      id = R.id.post_colunista_media;
      ImageView postColunistaMedia = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaMedia == null) {
        break missingId;
      }

      id = R.id.post_colunista_metadata;
      TextView postColunistaMetadata = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaMetadata == null) {
        break missingId;
      }

      id = R.id.post_colunista_reactions_component;
      ConstraintLayout postColunistaReactionsComponent = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaReactionsComponent == null) {
        break missingId;
      }

      id = R.id.post_colunista_title_cv;
      CardView postColunistaTitleCv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaTitleCv == null) {
        break missingId;
      }

      id = R.id.post_colunista_title_tv;
      TextView postColunistaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaTitleTv == null) {
        break missingId;
      }

      id = R.id.post_colunista_verified_cv;
      CardView postColunistaVerifiedCv = ViewBindings.findChildViewById(rootView, id);
      if (postColunistaVerifiedCv == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      ComposeView reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      // The root is cast once more for the rootView parameter, so rootView and postColunistaCv end
      // up as the same object.
      return new PostColunistaBinding((CardView) rootView, postColunistaBadge,
          postColunistaBotaoMedia, postColunistaCreatorContainer, postColunistaCreatorImageCv,
          postColunistaCreatorImageIv, postColunistaCreatorNameTv, postColunistaCreatorPorTv,
          postColunistaCreatorVerifiedIv, postColunistaCv, postColunistaGradienteIv,
          postColunistaMedia, postColunistaMetadata, postColunistaReactionsComponent,
          postColunistaTitleCv, postColunistaTitleTv, postColunistaVerifiedCv, reactionContainer);
    }
    // Reached only through a break. Example: if post_colunista_verified_cv is absent, the fourteen
    // earlier lookups succeed, id holds R.id.post_colunista_verified_cv, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
