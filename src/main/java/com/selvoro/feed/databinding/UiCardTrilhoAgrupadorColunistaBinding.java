/*
 * Wraps the views of the ui_card_trilho_agrupador_colunista layout in one object with a typed
 * field per view, so callers skip repeated findViewById lookups and casts. Both inflate methods
 * build the view tree and pass its root to bind, which looks up six views by id and hands them,
 * with the root, to the private constructor. Since bind is the only route to that constructor, an
 * instance exists only when all six views were found; otherwise bind throws, naming the first
 * missing id. The layout's root must be a ConstraintLayout, because bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_trilho_agrupador_colunista.xml (its views are the ones the code reaches).
 */
public final class UiCardTrilhoAgrupadorColunistaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardAgrupadorColunistaCreatorImageCv;

  @NonNull
  public final ImageView cardAgrupadorColunistaCreatorImageIv;

  @NonNull
  public final TextView cardAgrupadorColunistaCreatorName;

  @NonNull
  public final CardView cardAgrupadorColunistaVerifiedImageCv;

  @NonNull
  public final ImageView cardAgrupadorColunistaVerifiedImageIv;

  @NonNull
  public final TextView cardAgrupadorColunistaTitle;

  /**
   * Private so that bind is its only caller, which means every field has been checked for null
   * before it is stored.
   */
  private UiCardTrilhoAgrupadorColunistaBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardAgrupadorColunistaCreatorImageCv, @NonNull ImageView cardAgrupadorColunistaCreatorImageIv, @NonNull TextView cardAgrupadorColunistaCreatorName, @NonNull CardView cardAgrupadorColunistaVerifiedImageCv, @NonNull ImageView cardAgrupadorColunistaVerifiedImageIv, @NonNull TextView cardAgrupadorColunistaTitle) {
    this.rootView = rootView;
    this.cardAgrupadorColunistaCreatorImageCv = cardAgrupadorColunistaCreatorImageCv;
    this.cardAgrupadorColunistaCreatorImageIv = cardAgrupadorColunistaCreatorImageIv;
    this.cardAgrupadorColunistaCreatorName = cardAgrupadorColunistaCreatorName;
    this.cardAgrupadorColunistaVerifiedImageCv = cardAgrupadorColunistaVerifiedImageCv;
    this.cardAgrupadorColunistaVerifiedImageIv = cardAgrupadorColunistaVerifiedImageIv;
    this.cardAgrupadorColunistaTitle = cardAgrupadorColunistaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params derived from a parent; callers
   * that need them should use the three-argument form.
   */
  @NonNull
  public static UiCardTrilhoAgrupadorColunistaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardTrilhoAgrupadorColunistaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // Inflates with attachToRoot false even when attaching is requested, so inflate returns the
    // layout's own root, which is the view bind needs, rather than parent; a non-null parent still
    // supplies layout params for that root.
    View root = inflater.inflate(R.layout.ui_card_trilho_agrupador_colunista, parent, false);
    // Attaching is done by hand after inflation, so attachToRoot true requires a non-null parent,
    // since addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardTrilhoAgrupadorColunistaBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before checking the lookup, so a break out of this labeled block
    // leaves id holding the first view found missing, in the order the lookups run.
    missingId: {
      id = R.id.card_agrupador_colunista_creator_image_cv;
      CardView cardAgrupadorColunistaCreatorImageCv = ViewBindings.findChildViewById(rootView, id);
      if (cardAgrupadorColunistaCreatorImageCv == null) {
        break missingId;
      }

      id = R.id.card_agrupador_colunista_creator_image_iv;
      ImageView cardAgrupadorColunistaCreatorImageIv = ViewBindings.findChildViewById(rootView, id);
      if (cardAgrupadorColunistaCreatorImageIv == null) {
        break missingId;
      }

      id = R.id.card_agrupador_colunista_creator_name;
      TextView cardAgrupadorColunistaCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (cardAgrupadorColunistaCreatorName == null) {
        break missingId;
      }

      id = R.id.card_agrupador_colunista_verified_image_cv;
      CardView cardAgrupadorColunistaVerifiedImageCv = ViewBindings.findChildViewById(rootView, id);
      if (cardAgrupadorColunistaVerifiedImageCv == null) {
        break missingId;
      }

      id = R.id.card_agrupador_colunista_verified_image_iv;
      ImageView cardAgrupadorColunistaVerifiedImageIv = ViewBindings.findChildViewById(rootView, id);
      if (cardAgrupadorColunistaVerifiedImageIv == null) {
        break missingId;
      }

      id = R.id.card_agrupador_colunista_title;
      TextView cardAgrupadorColunistaTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAgrupadorColunistaTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new UiCardTrilhoAgrupadorColunistaBinding((ConstraintLayout) rootView, cardAgrupadorColunistaCreatorImageCv, cardAgrupadorColunistaCreatorImageIv, cardAgrupadorColunistaCreatorName, cardAgrupadorColunistaVerifiedImageCv, cardAgrupadorColunistaVerifiedImageIv, cardAgrupadorColunistaTitle);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing title
    // view makes the message end with the full resource name of card_agrupador_colunista_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
