/*
 * Binds the portrait video-player layout to typed fields, covering the play and fullscreen
 * buttons, the seek bar with current and total time texts, thumbnail and pause cover, map
 * container and toolbar. inflate loads layout_video_player_portrait, optionally adds it to a
 * parent and hands the root to bind. bind resolves nineteen children by id in order and builds the
 * binding, or throws naming the first id it did not find.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.video.ThumbnailImageView;
import com.lordenor.lib.widget.AppToolbar;

public final class LayoutVideoPlayerPortraitBinding implements ViewBinding {
@NonNull
public final TextView total;

@NonNull
public final TextView current;

@NonNull
public final FrameLayout flMapContent;

@NonNull
public final FrameLayout surfaceContainer;

@NonNull
public final ProgressBar loading;

@NonNull
public final FrameLayout frameLayout;

@NonNull
public final SeekBar progress;

/**
 * Holds the layout's root; getRoot returns this field, and it is the same object as
 * llVideoParentContent.
 */
@NonNull
public final LinearLayout root;

@NonNull
public final ConstraintLayout flVideoContainer;

@NonNull
public final RelativeLayout thumbParentView;

@NonNull
public final ConstraintLayout layoutBottom;

@NonNull
public final AppCompatImageView ivPauseCover;

@NonNull
public final ImageButton start;

@NonNull
public final AppToolbar toolbar;

@NonNull
public final View statusBar;

@NonNull
public final ThumbnailImageView ivThumbnail;

@NonNull
public final ImageView startLarge;

@NonNull
public final TextView title;

@NonNull
public final ImageButton fullscreen;

@NonNull
public final TextView tvSplit;

/**
 * Not looked up by id: bind assigns the root view itself, so this field and root always refer to
 * the same LinearLayout.
 */
@NonNull
public final LinearLayout llVideoParentContent;

public LayoutVideoPlayerPortraitBinding(@NonNull LinearLayout rootView,
    @NonNull TextView current, @NonNull FrameLayout flMapContent,
    @NonNull ConstraintLayout flVideoContainer, @NonNull FrameLayout frameLayout,
    @NonNull ImageButton fullscreen, @NonNull AppCompatImageView ivPauseCover,
    @NonNull ThumbnailImageView ivThumbnail, @NonNull ConstraintLayout layoutBottom,
    @NonNull LinearLayout llVideoParentContent, @NonNull ProgressBar loading,
    @NonNull SeekBar progress, @NonNull ImageButton start, @NonNull ImageView startLarge,
    @NonNull View statusBar, @NonNull FrameLayout surfaceContainer,
    @NonNull RelativeLayout thumbParentView, @NonNull TextView title, @NonNull AppToolbar toolbar,
    @NonNull TextView total, @NonNull TextView tvSplit) {
  // The constructor parameter rootView is stored under the field name root.
  this.root = rootView;
  this.current = current;
  this.flMapContent = flMapContent;
  this.flVideoContainer = flVideoContainer;
  this.frameLayout = frameLayout;
  this.fullscreen = fullscreen;
  this.ivPauseCover = ivPauseCover;
  this.ivThumbnail = ivThumbnail;
  this.layoutBottom = layoutBottom;
  this.llVideoParentContent = llVideoParentContent;
  this.loading = loading;
  this.progress = progress;
  this.start = start;
  this.startLarge = startLarge;
  this.statusBar = statusBar;
  this.surfaceContainer = surfaceContainer;
  this.thumbParentView = thumbParentView;
  this.title = title;
  this.toolbar = toolbar;
  this.total = total;
  this.tvSplit = tvSplit;
}

@Override
@NonNull
public LinearLayout getRoot() {
  // Returns the root field, which shares its object with llVideoParentContent.
  return root;
}

@NonNull
public static LayoutVideoPlayerPortraitBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutVideoPlayerPortraitBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only for layout parameters; with attachToParent false the inflated player
  // root is returned, and attaching is done by hand below.
  View root = inflater.inflate(R.layout.layout_video_player_portrait, parent, false);
  if (attachToParent) {
    // parent must not be null when attachToParent is true, or this throws NullPointerException.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LayoutVideoPlayerPortraitBinding bind(@NonNull View rootView) {
  // Breaks out with the id of the first missing view.
  int id;
  // Children are checked in alphabetical id order and the first absence stops the search; e.g. if
  // both fullscreen and tv_split are absent, the message names fullscreen because it is checked
  // earlier.
  missingId: {
    id = R.id.current;
    TextView current = ViewBindings.findChildViewById(rootView, id);
    if (current == null) {
      break missingId;
    }

    id = R.id.fl_map_content;
    FrameLayout flMapContent = ViewBindings.findChildViewById(rootView, id);
    if (flMapContent == null) {
      break missingId;
    }

    id = R.id.fl_video_container;
    ConstraintLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
    if (flVideoContainer == null) {
      break missingId;
    }

    id = R.id.frame_layout;
    FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
    if (frameLayout == null) {
      break missingId;
    }

    id = R.id.fullscreen;
    ImageButton fullscreen = ViewBindings.findChildViewById(rootView, id);
    if (fullscreen == null) {
      break missingId;
    }

    id = R.id.iv_pause_cover;
    AppCompatImageView ivPauseCover = ViewBindings.findChildViewById(rootView, id);
    if (ivPauseCover == null) {
      break missingId;
    }

    id = R.id.iv_thumbnail;
    // If the view with id iv_thumbnail is of another class, the implicit cast at this assignment
    // throws ClassCastException.
    ThumbnailImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
    if (ivThumbnail == null) {
      break missingId;
    }

    id = R.id.layout_bottom;
    ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
    if (layoutBottom == null) {
      break missingId;
    }

    // No null check is needed because the root view itself is used; the cast throws
    // ClassCastException if the layout's root is not a LinearLayout, before any later lookup runs.
    LinearLayout llVideoParentContent = (LinearLayout) rootView;

    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      break missingId;
    }

    id = R.id.progress;
    SeekBar progress = ViewBindings.findChildViewById(rootView, id);
    if (progress == null) {
      break missingId;
    }

    id = R.id.start;
    ImageButton start = ViewBindings.findChildViewById(rootView, id);
    if (start == null) {
      break missingId;
    }

    id = R.id.start_large;
    ImageView startLarge = ViewBindings.findChildViewById(rootView, id);
    if (startLarge == null) {
      break missingId;
    }

    id = R.id.status_bar;
    View statusBar = ViewBindings.findChildViewById(rootView, id);
    if (statusBar == null) {
      break missingId;
    }

    id = R.id.surface_container;
    FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
    if (surfaceContainer == null) {
      break missingId;
    }

    id = R.id.thumb_parent_view;
    RelativeLayout thumbParentView = ViewBindings.findChildViewById(rootView, id);
    if (thumbParentView == null) {
      break missingId;
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    id = R.id.toolbar;
    AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      break missingId;
    }

    id = R.id.total;
    TextView total = ViewBindings.findChildViewById(rootView, id);
    if (total == null) {
      break missingId;
    }

    id = R.id.tv_split;
    TextView tvSplit = ViewBindings.findChildViewById(rootView, id);
    if (tvSplit == null) {
      break missingId;
    }

    // Reached only after all nineteen lookups succeed; rootView is passed both as the root and
    // again through llVideoParentContent.
    return new LayoutVideoPlayerPortraitBinding((LinearLayout) rootView, current, flMapContent,
        flVideoContainer, frameLayout, fullscreen, ivPauseCover, ivThumbnail, layoutBottom,
        llVideoParentContent, loading, progress, start, startLarge, statusBar, surfaceContainer,
        thumbParentView, title, toolbar, total, tvSplit);
  }
  // id still holds the last id tried, which is the one that failed, so the name resolved here
  // matches the missing view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
