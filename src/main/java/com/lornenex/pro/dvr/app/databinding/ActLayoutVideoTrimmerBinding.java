/*
 * Binds the act_layout_video_trimmer layout: inflate loads it and hands the root to bind, which
 * looks up nine required child views by id and builds the binding from them. Besides the nine
 * fields named after their views, the constructor fills eight more that point at the very same
 * objects, so code that reads either set of names works on one shared view. A missing view stops
 * binding with a NullPointerException naming its resource id, and llLoading is always null.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.app.lib.media.view.VideoCutViewBar;
import com.lornenex.app.lib.player.view.YQCropVideoView;
import com.lornenex.pro.dvr.app.R;

public final class ActLayoutVideoTrimmerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final VideoCutViewBar cropViewBar;

  @NonNull
  public final YQCropVideoView trimmerVideoView;

  /** The same views under the names the file manager's trim screen (VideoEditAct) reads. */
  @NonNull
  public final YQCropVideoView videoPlayer;

  @NonNull
  public final VideoCutViewBar videoCropBar;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final Button shareOut;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView endTime;

  /** The layout has no loading view. */
  @Nullable
  public final View llLoading = null;

  /**
   * Takes only the nine looked-up views; the alias fields are derived from them below.
   */
  public ActLayoutVideoTrimmerBinding(@NonNull LinearLayout rootView, @NonNull Button skipButton,
      @NonNull Button cancelButton, @NonNull Button finishButton,
      @NonNull FrameLayout frameLayout, @NonNull View statusBar, @NonNull TextView endTimeText,
      @NonNull TextView startTimeText, @NonNull VideoCutViewBar cropViewBar,
      @NonNull YQCropVideoView trimmerVideoView) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.cancelButton = cancelButton;
    this.finishButton = finishButton;
    this.frameLayout = frameLayout;
    this.statusBar = statusBar;
    this.endTimeText = endTimeText;
    this.startTimeText = startTimeText;
    this.cropViewBar = cropViewBar;
    this.trimmerVideoView = trimmerVideoView;
    // These are aliases, not copies: each of the eight fields holds the same reference as a field
    // set above, so shareOut is the skip button and duration is the start-time text.
    this.videoPlayer = trimmerVideoView;
    this.videoCropBar = cropViewBar;
    this.btnSave = finishButton;
    this.exitButton = cancelButton;
    this.shareOut = skipButton;
    this.flHeader = frameLayout;
    this.duration = startTimeText;
    this.endTime = endTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLayoutVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLayoutVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when asked, happens on the next line
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.act_layout_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLayoutVideoTrimmerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_skip;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, and returns null when nothing matches.
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.finishBtn;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.video_crop_view_bar;
      VideoCutViewBar cropViewBar = ViewBindings.findChildViewById(rootView, id);
      if (cropViewBar == null) {
        break missingId;
      }

      id = R.id.video_view_trimmer;
      YQCropVideoView trimmerVideoView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerVideoView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a LinearLayout for this cast.
      return new ActLayoutVideoTrimmerBinding((LinearLayout) rootView, skipButton, cancelButton,
          finishButton, frameLayout, statusBar, endTimeText, startTimeText, cropViewBar,
          trimmerVideoView);
    }
    // Example: if video_crop_view_bar is absent, the block breaks with id =
    // R.id.video_crop_view_bar and the message names that resource; only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
