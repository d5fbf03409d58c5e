/*
 * Binds the post_agregado_item layout: a LinearLayout root with one required TextView,
 * postAgregadoTitle. inflate builds the view detached, attaches it only when asked, then calls
 * bind. bind finds the title by id and throws with that id's resource name if it is absent.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PostAgregadoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView postAgregadoTitle;

    private PostAgregadoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView postAgregadoTitle) {
        this.rootView = rootView;
        this.postAgregadoTitle = postAgregadoTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostAgregadoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAgregadoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is deferred to the explicit addView so that bind always receives the inflated
        // root itself.
        View root = inflater.inflate(R.layout.post_agregado_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostAgregadoItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in `id`.
        int id;
        // With a single lookup, the only id that can reach the error path is post_agregado_title.
        missingId: {
            id = R.id.post_agregado_title;
            TextView postAgregadoTitle = ViewBindings.findChildViewById(rootView, id);
            if (postAgregadoTitle == null) {
                break missingId;
            }

            // The cast happens only after the title is found, so a root that is not a LinearLayout
            // fails with ClassCastException here.
            return new PostAgregadoItemBinding((LinearLayout) rootView, postAgregadoTitle);
        }
        // getResourceName yields the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
