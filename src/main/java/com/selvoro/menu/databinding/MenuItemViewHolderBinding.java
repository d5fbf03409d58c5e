/*
 * Inflates or wraps a menu row layout with a ConstraintLayout root. It binds two ImageViews, a
 * divider View and a TextView found by id, and also exposes the root itself as menuItem. Both
 * inflate overloads end in bind, which checks the children in a fixed order. At the first child
 * that is missing, bind throws a NullPointerException carrying that child's resource name. On
 * success every field refers to a view in the same inflated tree, and none is null.
 */
package com.selvoro.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.menu.R;

public final class MenuItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView globoGroupImg;

  @NonNull
  public final ImageView menuArrrowIcon;

  /**
   * This holds the same instance as rootView; it is not a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout menuItem;

  /**
   * The divider is typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View menuItemDivider;

  @NonNull
  public final TextView menuItemTxt;

  private MenuItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView globoGroupImg, @NonNull ImageView menuArrrowIcon,
      @NonNull ConstraintLayout menuItem, @NonNull View menuItemDivider,
      @NonNull TextView menuItemTxt) {
    this.rootView = rootView;
    this.globoGroupImg = globoGroupImg;
    this.menuArrrowIcon = menuArrrowIcon;
    this.menuItem = menuItem;
    this.menuItemDivider = menuItemDivider;
    this.menuItemTxt = menuItemTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, and attach stays false so that attaching happens only
    // in the addView call below; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The id variable always holds the id of the last lookup attempted, so the break reports
    // exactly that view. For example, if globo_group_img is found but menu_arrrow_icon is not, id
    // is R.id.menu_arrrow_icon and later views are never searched.
    missingId: {
      id = R.id.globo_group_img;
      ImageView globoGroupImg = ViewBindings.findChildViewById(rootView, id);
      if (globoGroupImg == null) {
        break missingId;
      }

      id = R.id.menu_arrrow_icon;
      ImageView menuArrrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuArrrowIcon == null) {
        break missingId;
      }

      // The root cast sits between lookups and leaves id unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the divider and text lookups run.
      ConstraintLayout menuItem = (ConstraintLayout) rootView;

      id = R.id.menu_item_divider;
      View menuItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDivider == null) {
        break missingId;
      }

      id = R.id.menu_item_txt;
      TextView menuItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTxt == null) {
        break missingId;
      }

      return new MenuItemViewHolderBinding((ConstraintLayout) rootView, globoGroupImg,
          menuArrrowIcon, menuItem, menuItemDivider, menuItemTxt);
    }
    // The numeric id is turned into its resource name so that the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
