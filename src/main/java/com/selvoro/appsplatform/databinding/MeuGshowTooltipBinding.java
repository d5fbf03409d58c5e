/*
 * Binds the meu_gshow_tooltip layout, exposing a call-to-action button, title and description
 * texts, a logo image and a card view, all under a ConstraintLayout root. inflate inflates the
 * layout detached, adds it to parent only on request, and passes the result to bind. bind casts
 * the root first and then resolves the five child ids in a fixed order. It returns the binding
 * when all are found and otherwise throws NullPointerException naming the first missing id.
 */
package com.selvoro.appsplatform.databinding;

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

import com.selvoro.appsplatform.R;
import com.google.android.material.button.MaterialButton;

public final class MeuGshowTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, so this field and rootView refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout meuGshowTooltip;

  @NonNull
  public final MaterialButton meuGshowTooltipCtaBtn;

  @NonNull
  public final TextView meuGshowTooltipDescriptionTv;

  @NonNull
  public final ImageView meuGshowTooltipLogo;

  @NonNull
  public final TextView meuGshowTooltipTitleTv;

  @NonNull
  public final CardView tooltipCardView;

  private MeuGshowTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout meuGshowTooltip, @NonNull MaterialButton meuGshowTooltipCtaBtn,
      @NonNull TextView meuGshowTooltipDescriptionTv, @NonNull ImageView meuGshowTooltipLogo,
      @NonNull TextView meuGshowTooltipTitleTv, @NonNull CardView tooltipCardView) {
    this.rootView = rootView;
    this.meuGshowTooltip = meuGshowTooltip;
    this.meuGshowTooltipCtaBtn = meuGshowTooltipCtaBtn;
    this.meuGshowTooltipDescriptionTv = meuGshowTooltipDescriptionTv;
    this.meuGshowTooltipLogo = meuGshowTooltipLogo;
    this.meuGshowTooltipTitleTv = meuGshowTooltipTitleTv;
    this.tooltipCardView = tooltipCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeuGshowTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return a detached view with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeuGshowTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so root is always the layout's own top
    // view.
    View root = inflater.inflate(R.layout.meu_gshow_tooltip, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeuGshowTooltipBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out of this labeled block to the throw; the return is reached
    // only when all five were found.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before missing ids are checked.
      ConstraintLayout meuGshowTooltip = (ConstraintLayout) rootView;

      id = R.id.meu_gshow_tooltip_cta_btn;
      MaterialButton meuGshowTooltipCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (meuGshowTooltipCtaBtn == null) {
        break missingId;
      }

      id = R.id.meu_gshow_tooltip_description_tv;
      TextView meuGshowTooltipDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (meuGshowTooltipDescriptionTv == null) {
        break missingId;
      }

      id = R.id.meu_gshow_tooltip_logo;
      ImageView meuGshowTooltipLogo = ViewBindings.findChildViewById(rootView, id);
      if (meuGshowTooltipLogo == null) {
        break missingId;
      }

      id = R.id.meu_gshow_tooltip_title_tv;
      TextView meuGshowTooltipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (meuGshowTooltipTitleTv == null) {
        break missingId;
      }

      id = R.id.tooltip_card_view;
      // The card view is looked up last; if it is the only one missing, the message names
      // tooltip_card_view.
      CardView tooltipCardView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCardView == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once, already cast, as
      // meuGshowTooltip.
      return new MeuGshowTooltipBinding((ConstraintLayout) rootView, meuGshowTooltip,
          meuGshowTooltipCtaBtn, meuGshowTooltipDescriptionTv, meuGshowTooltipLogo,
          meuGshowTooltipTitleTv, tooltipCardView);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
