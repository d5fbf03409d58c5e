/*
 * Binds the highlight card layout to its six child views. bind searches below the root for each
 * required id in a fixed order and fails on the first one missing, while the inflate overloads
 * inflate layout/ui_card_destaque and hand the root to bind. Three of the views are the feed's own
 * ChipTag, TitleText and MediaButton, found by the same id lookup as the plain ImageView and
 * Button.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.ChipTag;
import com.selvoro.feed.presentation.component.TitleText;
import com.selvoro.feed.presentation.component.media_button.MediaButton;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_destaque.xml (its views are the ones the code reaches).
 */
public final class UiCardDestaqueBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, typed as the layout's CardView root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backGroundCardDestaque;

  @NonNull
  public final ImageView bannerCardDestaque;

  @NonNull
  public final ChipTag jujubaCardDestaque;

  @NonNull
  public final TitleText titleCardDestaque;

  @NonNull
  public final MediaButton circleButtonCardDestaque;

  @NonNull
  public final Button votingButtonCardDestaque;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private UiCardDestaqueBinding(@NonNull CardView rootView, @NonNull ImageView backGroundCardDestaque, @NonNull ImageView bannerCardDestaque, @NonNull ChipTag jujubaCardDestaque, @NonNull TitleText titleCardDestaque, @NonNull MediaButton circleButtonCardDestaque, @NonNull Button votingButtonCardDestaque) {
    this.rootView = rootView;
    this.backGroundCardDestaque = backGroundCardDestaque;
    this.bannerCardDestaque = bannerCardDestaque;
    this.jujubaCardDestaque = jujubaCardDestaque;
    this.titleCardDestaque = titleCardDestaque;
    this.circleButtonCardDestaque = circleButtonCardDestaque;
    this.votingButtonCardDestaque = votingButtonCardDestaque;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardDestaqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent with attachToRoot false: the root is left detached and has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardDestaqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // Always inflated unattached; the flag is handled by addView below, which needs a parent.
    View root = inflater.inflate(R.layout.ui_card_destaque, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardDestaqueBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. When banner_card_destaque is missing, the break leaves id
    // at that value, the later four lookups never run, and the message names banner_card_destaque.
    int id;
    missingId: {
      id = R.id.back_ground_card_destaque;
      ImageView backGroundCardDestaque = ViewBindings.findChildViewById(rootView, id);
      if (backGroundCardDestaque == null) {
        break missingId;
      }

      id = R.id.banner_card_destaque;
      ImageView bannerCardDestaque = ViewBindings.findChildViewById(rootView, id);
      if (bannerCardDestaque == null) {
        break missingId;
      }

      id = R.id.jujuba_card_destaque;
      // findChildViewById is generic, so its result is cast to ChipTag on assignment; a view with
      // this id but of another type throws ClassCastException.
      ChipTag jujubaCardDestaque = ViewBindings.findChildViewById(rootView, id);
      if (jujubaCardDestaque == null) {
        break missingId;
      }

      id = R.id.title_card_destaque;
      TitleText titleCardDestaque = ViewBindings.findChildViewById(rootView, id);
      if (titleCardDestaque == null) {
        break missingId;
      }

      id = R.id.circle_button_card_destaque;
      MediaButton circleButtonCardDestaque = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonCardDestaque == null) {
        break missingId;
      }

      id = R.id.voting_button_card_destaque;
      Button votingButtonCardDestaque = ViewBindings.findChildViewById(rootView, id);
      if (votingButtonCardDestaque == null) {
        break missingId;
      }

      // The root must itself be a CardView for this cast to succeed.
      return new UiCardDestaqueBinding((CardView) rootView, backGroundCardDestaque, bannerCardDestaque, jujubaCardDestaque, titleCardDestaque, circleButtonCardDestaque, votingButtonCardDestaque);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
