/*
 * Binds the item_trend layout, a ConstraintLayout root with position and title AppCompatTextViews
 * and a separator view. bind takes the root as trendItemContainer, then checks the position,
 * separator and title ids in that order. It constructs the holder only when all are present;
 * otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class ItemTrendBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout trendItemContainer;

    @NonNull
    public final AppCompatTextView trendItemPosition;

    /**
     * Typed as a plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View trendItemSeparator;

    @NonNull
    public final AppCompatTextView trendItemTitle;

    /**
     * Private. bind passes the root twice, as rootView and as trendItemContainer.
     */
    private ItemTrendBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ConstraintLayout trendItemContainer,
                             @NonNull AppCompatTextView trendItemPosition, @NonNull View trendItemSeparator,
                             @NonNull AppCompatTextView trendItemTitle) {
        this.rootView = rootView;
        this.trendItemContainer = trendItemContainer;
        this.trendItemPosition = trendItemPosition;
        this.trendItemSeparator = trendItemSeparator;
        this.trendItemTitle = trendItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrendBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach. A true attachToParent relies on the addView below and
        // therefore on parent being non-null.
        View root = inflater.inflate(R.layout.item_trend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing children are reported.
            ConstraintLayout trendItemContainer = (ConstraintLayout) rootView;

            id = R.id.trend_item_position;
            AppCompatTextView trendItemPosition = ViewBindings.findChildViewById(rootView, id);
            if (trendItemPosition == null) {
                break missingId;
            }

            id = R.id.trend_item_separator;
            View trendItemSeparator = ViewBindings.findChildViewById(rootView, id);
            if (trendItemSeparator == null) {
                break missingId;
            }

            id = R.id.trend_item_title;
            AppCompatTextView trendItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (trendItemTitle == null) {
                break missingId;
            }

            return new ItemTrendBinding((ConstraintLayout) rootView, trendItemContainer,
                    trendItemPosition, trendItemSeparator, trendItemTitle);
        }
        // For example, with only trend_item_title absent, the position and separator checks pass,
        // id becomes R.id.trend_item_title, and that name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
