/*
 * Wraps R.layout.post_medal_board, a ConstraintLayout tree, and holds fourteen required children:
 * text views, image views, dividers, a click container, a Guideline and a RecyclerView. Both
 * inflate overloads build the tree and pass it to bind, the only caller of the private
 * constructor. bind looks up every child in declaration order and returns a binding only when all
 * fourteen are present; the first absent one stops the search and is named in a
 * NullPointerException. Because all fields are final and set once, a binding keeps pointing at the
 * same views for as long as it exists.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

/**
 * Implements ViewBinding; getRoot is the one interface method it supplies, and the rest is static
 * factories and public final fields.
 */
public final class PostMedalBoardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a layout helper used for positioning, but it is still looked up and required,
     * so removing it from the layout breaks bind.
     */
    @NonNull
    public final Guideline guideHalfMedalBoard;

    @NonNull
    public final AppCompatTextView nativeFullMedalBoard;

    @NonNull
    public final AppCompatImageView nativeMedalBoardChevron;

    /**
     * Typed as LinearLayoutCompat, so the layout element with this id must be that class or a
     * subclass; otherwise the generic lookup in bind fails with ClassCastException on assignment.
     */
    @NonNull
    public final LinearLayoutCompat nativeMedalBoardClickContainer;

    @NonNull
    public final View nativeMedalBoardContainerDivider;

    @NonNull
    public final AppCompatTextView nativeMedalBoardCountryTitle;

    @NonNull
    public final AppCompatTextView nativeMedalBoardHashtag;

    @NonNull
    public final AppCompatTextView nativeMedalBoardTitle;

    @NonNull
    public final View nativeMedalBoardTitleDivider;

    @NonNull
    public final AppCompatImageView nativeOlympicsIcon;

    @NonNull
    public final AppCompatImageView nativeOlympicsMedalBronze;

    @NonNull
    public final AppCompatImageView nativeOlympicsMedalGold;

    @NonNull
    public final AppCompatImageView nativeOlympicsMedalSilver;

    /**
     * The board list comes back from bind as found in the tree; nothing in this class sets its
     * adapter.
     */
    @NonNull
    public final RecyclerView nativeRvMedalBoard;

    /**
     * Stores the fourteen references unchecked, since bind has already rejected nulls.
     */
    private PostMedalBoardBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideHalfMedalBoard, @NonNull AppCompatTextView nativeFullMedalBoard,
            @NonNull AppCompatImageView nativeMedalBoardChevron,
            @NonNull LinearLayoutCompat nativeMedalBoardClickContainer,
            @NonNull View nativeMedalBoardContainerDivider,
            @NonNull AppCompatTextView nativeMedalBoardCountryTitle,
            @NonNull AppCompatTextView nativeMedalBoardHashtag,
            @NonNull AppCompatTextView nativeMedalBoardTitle,
            @NonNull View nativeMedalBoardTitleDivider,
            @NonNull AppCompatImageView nativeOlympicsIcon,
            @NonNull AppCompatImageView nativeOlympicsMedalBronze,
            @NonNull AppCompatImageView nativeOlympicsMedalGold,
            @NonNull AppCompatImageView nativeOlympicsMedalSilver,
            @NonNull RecyclerView nativeRvMedalBoard) {
        this.rootView = rootView;
        this.guideHalfMedalBoard = guideHalfMedalBoard;
        this.nativeFullMedalBoard = nativeFullMedalBoard;
        this.nativeMedalBoardChevron = nativeMedalBoardChevron;
        this.nativeMedalBoardClickContainer = nativeMedalBoardClickContainer;
        this.nativeMedalBoardContainerDivider = nativeMedalBoardContainerDivider;
        this.nativeMedalBoardCountryTitle = nativeMedalBoardCountryTitle;
        this.nativeMedalBoardHashtag = nativeMedalBoardHashtag;
        this.nativeMedalBoardTitle = nativeMedalBoardTitle;
        this.nativeMedalBoardTitleDivider = nativeMedalBoardTitleDivider;
        this.nativeOlympicsIcon = nativeOlympicsIcon;
        this.nativeOlympicsMedalBronze = nativeOlympicsMedalBronze;
        this.nativeOlympicsMedalGold = nativeOlympicsMedalGold;
        this.nativeOlympicsMedalSilver = nativeOlympicsMedalSilver;
        this.nativeRvMedalBoard = nativeRvMedalBoard;
    }

    /**
     * Returns the ConstraintLayout root, the view a caller adds to a container or hands on as the
     * item.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes produce no LayoutParams; the caller attaches
     * the returned root later.
     */
    @NonNull
    public static PostMedalBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostMedalBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the result is the root rather than parent, while a
        // non-null parent still yields matching LayoutParams. addView below runs only when
        // attachToParent is true, and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.post_medal_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, a root already added to parent stays there.
        return bind(root);
    }

    /**
     * Each lookup searches among rootView's children, not rootView itself. For example, with
     * native_medal_board_hashtag and native_rv_medal_board both absent, the seventh lookup
     * (hashtag) breaks first. The exception then names it in getResourceName's form,
     * package:id/native_medal_board_hashtag.
     */
    @NonNull
    public static PostMedalBoardBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then names it in the exception.
        int id;
        // Each break jumps past the return to the throw after the block, so reaching the
        // constructor means all fourteen lookups succeeded.
        missingId: {
            id = R.id.guide_half_medal_board;
            Guideline guideHalfMedalBoard = ViewBindings.findChildViewById(rootView, id);
            if (guideHalfMedalBoard == null) {
                break missingId;
            }

            id = R.id.native_full_medal_board;
            AppCompatTextView nativeFullMedalBoard = ViewBindings.findChildViewById(rootView, id);
            if (nativeFullMedalBoard == null) {
                break missingId;
            }

            id = R.id.native_medal_board_chevron;
            AppCompatImageView nativeMedalBoardChevron = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardChevron == null) {
                break missingId;
            }

            id = R.id.native_medal_board_click_container;
            LinearLayoutCompat nativeMedalBoardClickContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardClickContainer == null) {
                break missingId;
            }

            id = R.id.native_medal_board_container_divider;
            View nativeMedalBoardContainerDivider = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardContainerDivider == null) {
                break missingId;
            }

            id = R.id.native_medal_board_country_title;
            AppCompatTextView nativeMedalBoardCountryTitle = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardCountryTitle == null) {
                break missingId;
            }

            id = R.id.native_medal_board_hashtag;
            AppCompatTextView nativeMedalBoardHashtag = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardHashtag == null) {
                break missingId;
            }

            id = R.id.native_medal_board_title;
            AppCompatTextView nativeMedalBoardTitle = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardTitle == null) {
                break missingId;
            }

            id = R.id.native_medal_board_title_divider;
            View nativeMedalBoardTitleDivider = ViewBindings.findChildViewById(rootView, id);
            if (nativeMedalBoardTitleDivider == null) {
                break missingId;
            }

            id = R.id.native_olympics_icon;
            AppCompatImageView nativeOlympicsIcon = ViewBindings.findChildViewById(rootView, id);
            if (nativeOlympicsIcon == null) {
                break missingId;
            }

            id = R.id.native_olympics_medal_bronze;
            AppCompatImageView nativeOlympicsMedalBronze = ViewBindings.findChildViewById(rootView, id);
            if (nativeOlympicsMedalBronze == null) {
                break missingId;
            }

            id = R.id.native_olympics_medal_gold;
            AppCompatImageView nativeOlympicsMedalGold = ViewBindings.findChildViewById(rootView, id);
            if (nativeOlympicsMedalGold == null) {
                break missingId;
            }

            id = R.id.native_olympics_medal_silver;
            AppCompatImageView nativeOlympicsMedalSilver = ViewBindings.findChildViewById(rootView, id);
            if (nativeOlympicsMedalSilver == null) {
                break missingId;
            }

            id = R.id.native_rv_medal_board;
            RecyclerView nativeRvMedalBoard = ViewBindings.findChildViewById(rootView, id);
            if (nativeRvMedalBoard == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout comes last, so a tree with every child but a
            // different root type still fails, with ClassCastException.
            return new PostMedalBoardBinding((ConstraintLayout) rootView, guideHalfMedalBoard,
                    nativeFullMedalBoard, nativeMedalBoardChevron, nativeMedalBoardClickContainer,
                    nativeMedalBoardContainerDivider, nativeMedalBoardCountryTitle,
                    nativeMedalBoardHashtag, nativeMedalBoardTitle, nativeMedalBoardTitleDivider,
                    nativeOlympicsIcon, nativeOlympicsMedalBronze, nativeOlympicsMedalGold,
                    nativeOlympicsMedalSilver, nativeRvMedalBoard);
        }
        // id names the child whose lookup returned null, since each step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
