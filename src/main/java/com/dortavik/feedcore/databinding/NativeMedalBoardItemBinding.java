/*
 * Binds the native_medal_board_item layout, a ConstraintLayout row, into fields for a guideline, a
 * flag image, a highlight view and six text views for name, position, gold, silver, bronze and
 * total counts. inflate creates the row without attaching it, adds it to a parent only when asked,
 * and passes the root to bind. bind resolves the nine children by id one after another and throws
 * on the first that is absent, naming its resource. Callers then fill the row through the public
 * final fields instead of searching the tree themselves.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class NativeMedalBoardItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Guideline, so the view found under this id in bind must be one; a view of another
   * type fails with ClassCastException at that assignment.
   */
  @NonNull
  public final Guideline guideHalfMedalBoardItem;

  @NonNull
  public final AppCompatImageView nativeBoardMedalCountryFlag;

  /**
   * Declared as plain View, so bind only requires that a view with this id exists, whatever its
   * widget class.
   */
  @NonNull
  public final View nativeMedalBoardBrazilHighlight;

  @NonNull
  public final AppCompatTextView nativeMedalBoardCountryMedalBronze;

  @NonNull
  public final AppCompatTextView nativeMedalBoardCountryMedalGold;

  @NonNull
  public final AppCompatTextView nativeMedalBoardCountryMedalSilver;

  @NonNull
  public final AppCompatTextView nativeMedalBoardCountryName;

  @NonNull
  public final AppCompatTextView nativeMedalBoardCountryPosition;

  @NonNull
  public final AppCompatTextView nativeMedalBoardCountryTotalMedal;

  private NativeMedalBoardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideHalfMedalBoardItem,
      @NonNull AppCompatImageView nativeBoardMedalCountryFlag,
      @NonNull View nativeMedalBoardBrazilHighlight,
      @NonNull AppCompatTextView nativeMedalBoardCountryMedalBronze,
      @NonNull AppCompatTextView nativeMedalBoardCountryMedalGold,
      @NonNull AppCompatTextView nativeMedalBoardCountryMedalSilver,
      @NonNull AppCompatTextView nativeMedalBoardCountryName,
      @NonNull AppCompatTextView nativeMedalBoardCountryPosition,
      @NonNull AppCompatTextView nativeMedalBoardCountryTotalMedal) {
    this.rootView = rootView;
    this.guideHalfMedalBoardItem = guideHalfMedalBoardItem;
    this.nativeBoardMedalCountryFlag = nativeBoardMedalCountryFlag;
    this.nativeMedalBoardBrazilHighlight = nativeMedalBoardBrazilHighlight;
    this.nativeMedalBoardCountryMedalBronze = nativeMedalBoardCountryMedalBronze;
    this.nativeMedalBoardCountryMedalGold = nativeMedalBoardCountryMedalGold;
    this.nativeMedalBoardCountryMedalSilver = nativeMedalBoardCountryMedalSilver;
    this.nativeMedalBoardCountryName = nativeMedalBoardCountryName;
    this.nativeMedalBoardCountryPosition = nativeMedalBoardCountryPosition;
    this.nativeMedalBoardCountryTotalMedal = nativeMedalBoardCountryTotalMedal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeMedalBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the row gets no layout params from a container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeMedalBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent shape the root's layout params; the
    // explicit addView below is the only attach step.
    View root = inflater.inflate(R.layout.native_medal_board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeMedalBoardItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in `id`.
    int id;
    // Nine lookups run in field order. If the layout lacks only the gold count, the guideline,
    // flag, highlight and bronze lookups succeed. id is then set to
    // native_medal_board_country_medal_gold, the null check breaks out, and the message ends with
    // that entry name. Silver and the later views are never looked up.
    missingId: {
      id = R.id.guide_half_medal_board_item;
      Guideline guideHalfMedalBoardItem = ViewBindings.findChildViewById(rootView, id);
      if (guideHalfMedalBoardItem == null) {
        break missingId;
      }

      id = R.id.native_board_medal_country_flag;
      AppCompatImageView nativeBoardMedalCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (nativeBoardMedalCountryFlag == null) {
        break missingId;
      }

      id = R.id.native_medal_board_brazil_highlight;
      View nativeMedalBoardBrazilHighlight = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardBrazilHighlight == null) {
        break missingId;
      }

      id = R.id.native_medal_board_country_medal_bronze;
      AppCompatTextView nativeMedalBoardCountryMedalBronze = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardCountryMedalBronze == null) {
        break missingId;
      }

      id = R.id.native_medal_board_country_medal_gold;
      AppCompatTextView nativeMedalBoardCountryMedalGold = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardCountryMedalGold == null) {
        break missingId;
      }

      id = R.id.native_medal_board_country_medal_silver;
      AppCompatTextView nativeMedalBoardCountryMedalSilver = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardCountryMedalSilver == null) {
        break missingId;
      }

      id = R.id.native_medal_board_country_name;
      AppCompatTextView nativeMedalBoardCountryName = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardCountryName == null) {
        break missingId;
      }

      id = R.id.native_medal_board_country_position;
      AppCompatTextView nativeMedalBoardCountryPosition = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardCountryPosition == null) {
        break missingId;
      }

      id = R.id.native_medal_board_country_total_medal;
      AppCompatTextView nativeMedalBoardCountryTotalMedal = ViewBindings.findChildViewById(rootView, id);
      if (nativeMedalBoardCountryTotalMedal == null) {
        break missingId;
      }

      // The root is cast only once all nine children are present, so a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new NativeMedalBoardItemBinding((ConstraintLayout) rootView, guideHalfMedalBoardItem,
          nativeBoardMedalCountryFlag, nativeMedalBoardBrazilHighlight,
          nativeMedalBoardCountryMedalBronze, nativeMedalBoardCountryMedalGold,
          nativeMedalBoardCountryMedalSilver, nativeMedalBoardCountryName,
          nativeMedalBoardCountryPosition, nativeMedalBoardCountryTotalMedal);
    }
    // The id left over from the last assignment is the one whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
