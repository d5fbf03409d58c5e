/*
 * Gives typed access to a placeholder row layout made of a guideline, four strip views and a
 * thumbnail view under a ConstraintLayout root. All of these except the Guideline are held as
 * plain View, so callers get only View-level operations on the strips and thumbnail without
 * casting. inflate and bind share one path: inflation stays detached, attachment happens by hand
 * when asked, and bind resolves all six children or throws.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class ViewHolderEspecieDefaultShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline positions other views in a ConstraintLayout. It is looked up like the others, and
   * a layout without it fails to bind.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final View nativeVideoContenPlaylistShimerStrip1;

  @NonNull
  public final View nativeVideoContenPlaylistShimerStrip2;

  @NonNull
  public final View nativeVideoContenPlaylistShimerStrip3;

  @NonNull
  public final View nativeVideoContenPlaylistShimerStrip4;

  @NonNull
  public final View nativeVideoContentPlaylistThumbnailShimmer;

  private ViewHolderEspecieDefaultShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull View nativeVideoContenPlaylistShimerStrip1,
      @NonNull View nativeVideoContenPlaylistShimerStrip2,
      @NonNull View nativeVideoContenPlaylistShimerStrip3,
      @NonNull View nativeVideoContenPlaylistShimerStrip4,
      @NonNull View nativeVideoContentPlaylistThumbnailShimmer) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.nativeVideoContenPlaylistShimerStrip1 = nativeVideoContenPlaylistShimerStrip1;
    this.nativeVideoContenPlaylistShimerStrip2 = nativeVideoContenPlaylistShimerStrip2;
    this.nativeVideoContenPlaylistShimerStrip3 = nativeVideoContenPlaylistShimerStrip3;
    this.nativeVideoContenPlaylistShimerStrip4 = nativeVideoContenPlaylistShimerStrip4;
    this.nativeVideoContentPlaylistThumbnailShimmer = nativeVideoContentPlaylistThumbnailShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEspecieDefaultShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEspecieDefaultShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root, which bind expects. The manual addView
    // afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_especie_default_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEspecieDefaultShimmerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it.
    int id;
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The four strips are checked in order 1 to 4. If, say, strips 2 and 4 are both absent, the
      // lookup stops at strip 2 and only that id is reported.
      id = R.id.native_video_conten_playlist_shimer_strip_1;
      View nativeVideoContenPlaylistShimerStrip1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoContenPlaylistShimerStrip1 == null) {
        break missingId;
      }

      id = R.id.native_video_conten_playlist_shimer_strip_2;
      View nativeVideoContenPlaylistShimerStrip2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoContenPlaylistShimerStrip2 == null) {
        break missingId;
      }

      id = R.id.native_video_conten_playlist_shimer_strip_3;
      View nativeVideoContenPlaylistShimerStrip3 = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoContenPlaylistShimerStrip3 == null) {
        break missingId;
      }

      id = R.id.native_video_conten_playlist_shimer_strip_4;
      View nativeVideoContenPlaylistShimerStrip4 = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoContenPlaylistShimerStrip4 == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when every earlier view was found.
      id = R.id.native_video_content_playlist_thumbnail_shimmer;
      View nativeVideoContentPlaylistThumbnailShimmer = ViewBindings.findChildViewById(rootView, id);
      if (nativeVideoContentPlaylistThumbnailShimmer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field of the new instance is
      // non-null.
      return new ViewHolderEspecieDefaultShimmerBinding((ConstraintLayout) rootView, guideline2,
          nativeVideoContenPlaylistShimerStrip1, nativeVideoContenPlaylistShimerStrip2,
          nativeVideoContenPlaylistShimerStrip3, nativeVideoContenPlaylistShimerStrip4,
          nativeVideoContentPlaylistThumbnailShimmer);
    }
    // Wraps the failing id's resource name in a NullPointerException, so a mismatched layout fails
    // at bind time instead of on a later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
