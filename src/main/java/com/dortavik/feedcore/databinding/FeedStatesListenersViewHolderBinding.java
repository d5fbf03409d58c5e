/*
 * Binds the feed_states_listeners_view_holder layout, a LinearLayout root with an error TextView,
 * a ProgressBar and a retry AppCompatButton, and exposes them as final fields. inflate builds the
 * view tree and hands it to bind. bind checks the three ids in the order error message, progress
 * bar, retry button, and only then constructs the holder, so every instance has all three views.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class FeedStatesListenersViewHolderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView feedErrorMsg;

    @NonNull
    public final ProgressBar feedProgressBar;

    @NonNull
    public final AppCompatButton feedRetryButton;

    /**
     * Private, so every instance comes out of bind with all lookups already checked.
     */
    private FeedStatesListenersViewHolderBinding(@NonNull LinearLayout rootView,
                                                 @NonNull TextView feedErrorMsg, @NonNull ProgressBar feedProgressBar,
                                                 @NonNull AppCompatButton feedRetryButton) {
        this.rootView = rootView;
        this.feedErrorMsg = feedErrorMsg;
        this.feedProgressBar = feedProgressBar;
        this.feedRetryButton = feedRetryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedStatesListenersViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedStatesListenersViewHolderBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. When attachToParent is true the view is added with parent.addView,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.feed_states_listeners_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedStatesListenersViewHolderBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, with id left
        // at the view that was missing.
        missingId: {
            id = R.id.feed_error_msg;
            TextView feedErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (feedErrorMsg == null) {
                break missingId;
            }

            id = R.id.feed_progress_bar;
            ProgressBar feedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (feedProgressBar == null) {
                break missingId;
            }

            id = R.id.feed_retry_button;
            AppCompatButton feedRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (feedRetryButton == null) {
                break missingId;
            }

            // The LinearLayout cast happens last, so a wrongly typed root surfaces as
            // ClassCastException only when all three children were found.
            return new FeedStatesListenersViewHolderBinding((LinearLayout) rootView, feedErrorMsg,
                    feedProgressBar, feedRetryButton);
        }
        // If only the retry button is missing, the first two lookups pass and the message carries
        // the resource name of R.id.feed_retry_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
