/*
 * Wraps the views of the frag_ucam_media_player layout in typed fields so callers reach them
 * without repeated lookups. A caller can inflate the layout through either inflate method, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up the map
 * container, status bar, toolbar, video player and videoViewParent views. It builds the object
 * only when all five are found, and otherwise throws.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.app.lib.player.view.YQVideoPlayer;
import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragUcamMediaPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMapContent;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final YQVideoPlayer videoView;

  @NonNull
  public final ConstraintLayout videoViewParent;

  /**
   * Stores the given views as they are, with no checks; bind is the path that confirms each one
   * was found before calling this.
   */
  public FragUcamMediaPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMapContent, @NonNull View statusBar, @NonNull AppToolbar toolbar,
      @NonNull YQVideoPlayer videoView, @NonNull ConstraintLayout videoViewParent) {
    this.rootView = rootView;
    this.flMapContent = flMapContent;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.videoView = videoView;
    this.videoViewParent = videoViewParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragUcamMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragUcamMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view yet; attaching is done separately below.
    View root = inflater.inflate(R.layout.frag_ucam_media_player, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragUcamMediaPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break out of this labeled block leaves id
    // naming the first view that was not found; views after it are never looked up.
    missingId: {
      id = R.id.fl_map_content;
      FrameLayout flMapContent = ViewBindings.findChildViewById(rootView, id);
      if (flMapContent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_view;
      YQVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_parent;
      ConstraintLayout videoViewParent = ViewBindings.findChildViewById(rootView, id);
      if (videoViewParent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, otherwise a ClassCastException
      // is thrown here.
      return new FragUcamMediaPlayerBinding((LinearLayout) rootView, flMapContent, statusBar,
          toolbar, videoView, videoViewParent);
    }
    // Turns the numeric id into its resource name so the exception message shows the layout's id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
