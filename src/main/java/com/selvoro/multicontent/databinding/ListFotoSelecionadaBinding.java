/*
 * Holds typed references to the views of the list_foto_selecionada layout: a ConstraintLayout root
 * with a title TextView and a count TextView, five ImageViews, a ViewPager2, a grid RecyclerView
 * and two ConstraintLayout containers. The inflate overloads inflate that layout and pass the
 * result to bind, which can also be called directly on a view inflated elsewhere. bind looks up
 * all eleven children in field order and only then constructs the instance, so every public field
 * is non-null once an instance exists.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoro.multicontent.R;

public final class ListFotoSelecionadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fotoSelecionadaAumontPhotosTv;

  @NonNull
  public final ImageView fotoSelecionadaBackIv;

  @NonNull
  public final ImageView fotoSelecionadaCloseIv;

  @NonNull
  public final ImageView fotoSelecionadaForwardIv;

  @NonNull
  public final ImageView fotoSelecionadaGridIv;

  @NonNull
  public final ImageView fotoSelecionadaShareIv;

  @NonNull
  public final TextView fotoSelecionadaTitleTv;

  @NonNull
  public final ViewPager2 fotoViewPager;

  @NonNull
  public final ConstraintLayout gridContainer;

  /**
   * gridRv and fotoViewPager are only exposed here; nothing in this class sets their adapters or
   * layout managers.
   */
  @NonNull
  public final RecyclerView gridRv;

  @NonNull
  public final ConstraintLayout imageSliderContainer;

  private ListFotoSelecionadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fotoSelecionadaAumontPhotosTv, @NonNull ImageView fotoSelecionadaBackIv,
      @NonNull ImageView fotoSelecionadaCloseIv, @NonNull ImageView fotoSelecionadaForwardIv,
      @NonNull ImageView fotoSelecionadaGridIv, @NonNull ImageView fotoSelecionadaShareIv,
      @NonNull TextView fotoSelecionadaTitleTv, @NonNull ViewPager2 fotoViewPager,
      @NonNull ConstraintLayout gridContainer, @NonNull RecyclerView gridRv,
      @NonNull ConstraintLayout imageSliderContainer) {
    this.rootView = rootView;
    this.fotoSelecionadaAumontPhotosTv = fotoSelecionadaAumontPhotosTv;
    this.fotoSelecionadaBackIv = fotoSelecionadaBackIv;
    this.fotoSelecionadaCloseIv = fotoSelecionadaCloseIv;
    this.fotoSelecionadaForwardIv = fotoSelecionadaForwardIv;
    this.fotoSelecionadaGridIv = fotoSelecionadaGridIv;
    this.fotoSelecionadaShareIv = fotoSelecionadaShareIv;
    this.fotoSelecionadaTitleTv = fotoSelecionadaTitleTv;
    this.fotoViewPager = fotoViewPager;
    this.gridContainer = gridContainer;
    this.gridRv = gridRv;
    this.imageSliderContainer = imageSliderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFotoSelecionadaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not resolved against any container and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFotoSelecionadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true, addView does it after
    // inflation, and a null parent then fails at that call.
    View root = inflater.inflate(R.layout.list_foto_selecionada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFotoSelecionadaBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw below with id left at the ID just searched. If both
    // foto_selecionada_close_iv and grid_rv are absent, the earlier close_iv lookup breaks first
    // and grid_rv is never searched.
    missingId: {
      id = R.id.foto_selecionada_aumont_photos_tv;
      TextView fotoSelecionadaAumontPhotosTv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaAumontPhotosTv == null) {
        break missingId;
      }

      id = R.id.foto_selecionada_back_iv;
      ImageView fotoSelecionadaBackIv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaBackIv == null) {
        break missingId;
      }

      id = R.id.foto_selecionada_close_iv;
      ImageView fotoSelecionadaCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaCloseIv == null) {
        break missingId;
      }

      id = R.id.foto_selecionada_forward_iv;
      ImageView fotoSelecionadaForwardIv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaForwardIv == null) {
        break missingId;
      }

      id = R.id.foto_selecionada_grid_iv;
      ImageView fotoSelecionadaGridIv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaGridIv == null) {
        break missingId;
      }

      id = R.id.foto_selecionada_share_iv;
      ImageView fotoSelecionadaShareIv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaShareIv == null) {
        break missingId;
      }

      id = R.id.foto_selecionada_title_tv;
      TextView fotoSelecionadaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fotoSelecionadaTitleTv == null) {
        break missingId;
      }

      id = R.id.foto_viewPager;
      // The generic result is cast to ViewPager2 on assignment, so a view of another class
      // carrying foto_viewPager throws ClassCastException here instead of taking the missing-ID
      // path.
      ViewPager2 fotoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fotoViewPager == null) {
        break missingId;
      }

      id = R.id.grid_container;
      // Both containers are searched among all descendants of the root, so nesting one inside the
      // other does not affect binding; only each view's ID and class matter.
      ConstraintLayout gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      id = R.id.grid_rv;
      RecyclerView gridRv = ViewBindings.findChildViewById(rootView, id);
      if (gridRv == null) {
        break missingId;
      }

      id = R.id.imageSlider_container;
      ConstraintLayout imageSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderContainer == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a ConstraintLayout fails here with
      // ClassCastException after all eleven lookups succeed.
      return new ListFotoSelecionadaBinding((ConstraintLayout) rootView,
          fotoSelecionadaAumontPhotosTv, fotoSelecionadaBackIv, fotoSelecionadaCloseIv,
          fotoSelecionadaForwardIv, fotoSelecionadaGridIv, fotoSelecionadaShareIv,
          fotoSelecionadaTitleTv, fotoViewPager, gridContainer, gridRv, imageSliderContainer);
    }
    // getResourceName yields the package:type/entry form, so a missing grid view produces a
    // message ending in id/grid_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
