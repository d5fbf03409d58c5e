/*
 * Inflates or wraps the post_type_webstories layout, a LinearLayout root containing a ViewPager2.
 * Both inflate overloads end in bind, which finds the pager by ID and builds the holder, or throws
 * with the pager ID's resource name if it is absent.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dortavik.feedcore.R;

public final class PostTypeWebstoriesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 viewpagerWeb;

    private PostTypeWebstoriesBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewpagerWeb) {
        this.rootView = rootView;
        this.viewpagerWeb = viewpagerWeb;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeWebstoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeWebstoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The layout is inflated detached so that bind receives the LinearLayout root. The
        // optional addView then requires a non-null parent.
        View root = inflater.inflate(R.layout.post_type_webstories, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeWebstoriesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewpager_web;
            ViewPager2 viewpagerWeb = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerWeb == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout, and getRoot
            // returns that same view.
            return new PostTypeWebstoriesBinding((LinearLayout) rootView, viewpagerWeb);
        }
        // Only viewpager_web can be missing at this point, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
