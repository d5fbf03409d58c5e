/*
 * Gives typed access to the views of the post_cobertura_destaque layout, whose root is a CardView,
 * through one public final field per view. The two inflate overloads both inflate the layout and
 * then hand the root to bind, and callers holding an already inflated root can call bind directly.
 * bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so a returned binding never holds a null view. All fields
 * are set once in the private constructor and never change.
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

public final class PostCoberturaDestaqueBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes the same object here and to
   * postCoberturaCv.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView animationIV;

  @NonNull
  public final CardView isLiveCard;

  @NonNull
  public final ImageView mesacastIc;

  /**
   * Not found by id: bind fills this by casting the root, so it is the same CardView that getRoot
   * returns.
   */
  @NonNull
  public final CardView postCoberturaCv;

  @NonNull
  public final ImageView postCoberturaGradienteIv;

  @NonNull
  public final ImageView postCoberturaGravadoBadge;

  @NonNull
  public final ImageView postCoberturaMedia;

  @NonNull
  public final TextView postCoberturaMetadata;

  @NonNull
  public final ConstraintLayout postCoberturaReactionsComponent;

  @NonNull
  public final CardView postCoberturaTitleCv;

  @NonNull
  public final TextView postCoberturaTitleTv;

  @NonNull
  public final ComposeView reactionContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches it as
   * null.
   */
  private PostCoberturaDestaqueBinding(@NonNull CardView rootView, @NonNull ImageView animationIV,
      @NonNull CardView isLiveCard, @NonNull ImageView mesacastIc,
      @NonNull CardView postCoberturaCv, @NonNull ImageView postCoberturaGradienteIv,
      @NonNull ImageView postCoberturaGravadoBadge, @NonNull ImageView postCoberturaMedia,
      @NonNull TextView postCoberturaMetadata,
      @NonNull ConstraintLayout postCoberturaReactionsComponent,
      @NonNull CardView postCoberturaTitleCv, @NonNull TextView postCoberturaTitleTv,
      @NonNull ComposeView reactionContainer) {
    this.rootView = rootView;
    this.animationIV = animationIV;
    this.isLiveCard = isLiveCard;
    this.mesacastIc = mesacastIc;
    this.postCoberturaCv = postCoberturaCv;
    this.postCoberturaGradienteIv = postCoberturaGradienteIv;
    this.postCoberturaGravadoBadge = postCoberturaGravadoBadge;
    this.postCoberturaMedia = postCoberturaMedia;
    this.postCoberturaMetadata = postCoberturaMetadata;
    this.postCoberturaReactionsComponent = postCoberturaReactionsComponent;
    this.postCoberturaTitleCv = postCoberturaTitleCv;
    this.postCoberturaTitleTv = postCoberturaTitleTv;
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
  public static PostCoberturaDestaqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PostCoberturaDestaqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout root rather
    // than parent, while a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.post_cobertura_destaque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the casts below throw ClassCastException.
   */
  @NonNull
  public static PostCoberturaDestaqueBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup leave through break while id still holds the id
    // that failed; lookups run in a fixed order, so the first missing view is the one reported.
    missingId: {
      id = R.id.animationIV;
      ImageView animationIV = ViewBindings.findChildViewById(rootView, id);
      if (animationIV == null) {
        break missingId;
      }

      id = R.id.isLiveCard;
      CardView isLiveCard = ViewBindings.findChildViewById(rootView, id);
      if (isLiveCard == null) {
        break missingId;
      }

      id = R.id.mesacast_ic;
      ImageView mesacastIc = ViewBindings.findChildViewById(rootView, id);
      if (mesacastIc == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root itself is taken by cast;
      // this step sets no id and can fail only with ClassCastException.
      CardView postCoberturaCv = (CardView) rootView;

      id = R.id.post_cobertura_gradiente_iv;
      ImageView postCoberturaGradienteIv = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaGradienteIv == null) {
        break missingId;
      }

      id = R.id.post_cobertura_gravado_badge;
      ImageView postCoberturaGravadoBadge = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaGravadoBadge == null) {
        break missingId;
      }

      id = R.id.post_cobertura_media;
      ImageView postCoberturaMedia = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaMedia == null) {
        break missingId;
      }

      id = R.id.post_cobertura_metadata;
      TextView postCoberturaMetadata = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaMetadata == null) {
        break missingId;
      }

      id = R.id.post_cobertura_reactions_component;
      ConstraintLayout postCoberturaReactionsComponent = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaReactionsComponent == null) {
        break missingId;
      }

      id = R.id.post_cobertura_title_cv;
      CardView postCoberturaTitleCv = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaTitleCv == null) {
        break missingId;
      }

      id = R.id.post_cobertura_title_tv;
      TextView postCoberturaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (postCoberturaTitleTv == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      ComposeView reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      // The root is cast once more for the rootView parameter, so rootView and postCoberturaCv end
      // up as the same object.
      return new PostCoberturaDestaqueBinding((CardView) rootView, animationIV, isLiveCard,
          mesacastIc, postCoberturaCv, postCoberturaGradienteIv, postCoberturaGravadoBadge,
          postCoberturaMedia, postCoberturaMetadata, postCoberturaReactionsComponent,
          postCoberturaTitleCv, postCoberturaTitleTv, reactionContainer);
    }
    // Reached only through a break. Example: if post_cobertura_media is absent, the five earlier
    // lookups succeed, id holds R.id.post_cobertura_media, and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
