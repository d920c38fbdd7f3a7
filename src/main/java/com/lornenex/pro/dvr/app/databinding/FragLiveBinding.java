/*
 * Gives typed access to the frag_live layout: a live video view, a row of image buttons, a
 * recording status container, the status bar view and the toolbar. inflate creates the tree and
 * passes the root to bind. bind resolves all eleven children by id and hands them to the
 * constructor. The result is a set of final references valid for that one tree.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.nativecore.media.live.view.YQLiveVideoView;
import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragLiveBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChangeCamera;

  @NonNull
  public final AppCompatImageButton btnDeviceSetting;

  @NonNull
  public final AppCompatImageButton btnFullScreen;

  @NonNull
  public final AppCompatImageButton btnRemoteMedia;

  @NonNull
  public final AppCompatImageButton btnTakingPicture;

  @NonNull
  public final FrameLayout dvrRecStatusContainer;

  @NonNull
  public final AppCompatImageButton dvrRecToggle;

  /**
   * The lookup's implicit cast to YQLiveVideoView means the live_video id must sit on a view of
   * that class, or bind throws ClassCastException.
   */
  @NonNull
  public final YQLiveVideoView liveVideo;

  @NonNull
  public final LinearLayout llControlView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Six parameters share the AppCompatImageButton type, so swapping two of them compiles but binds
   * the wrong views. The argument order in bind must follow this order exactly.
   */
  public FragLiveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnChangeCamera,
      @NonNull AppCompatImageButton btnDeviceSetting, @NonNull AppCompatImageButton btnFullScreen,
      @NonNull AppCompatImageButton btnRemoteMedia,
      @NonNull AppCompatImageButton btnTakingPicture,
      @NonNull FrameLayout dvrRecStatusContainer, @NonNull AppCompatImageButton dvrRecToggle,
      @NonNull YQLiveVideoView liveVideo, @NonNull LinearLayout llControlView,
      @NonNull View statusBar, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnChangeCamera = btnChangeCamera;
    this.btnDeviceSetting = btnDeviceSetting;
    this.btnFullScreen = btnFullScreen;
    this.btnRemoteMedia = btnRemoteMedia;
    this.btnTakingPicture = btnTakingPicture;
    this.dvrRecStatusContainer = dvrRecStatusContainer;
    this.dvrRecToggle = dvrRecToggle;
    this.liveVideo = liveVideo;
    this.llControlView = llControlView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Performs eleven lookups in a fixed order, and each one reassigns id before searching. The
   * first null breaks out, so the exception reports only the first missing view, even if several
   * are absent. For example, if both dvr_rec_toggle and toolbar are absent, the seven lookups
   * before dvr_rec_toggle succeed and the message names dvr_rec_toggle.
   */
  @NonNull
  public static FragLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_change_camera;
      AppCompatImageButton btnChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCamera == null) {
        break missingId;
      }

      id = R.id.btn_device_setting;
      AppCompatImageButton btnDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceSetting == null) {
        break missingId;
      }

      id = R.id.btn_full_screen;
      AppCompatImageButton btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_remote_media;
      AppCompatImageButton btnRemoteMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteMedia == null) {
        break missingId;
      }

      id = R.id.btn_taking_picture;
      AppCompatImageButton btnTakingPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakingPicture == null) {
        break missingId;
      }

      // Held as a FrameLayout, so the dvr_rec_status_container id must belong to a FrameLayout or
      // the assignment throws ClassCastException.
      id = R.id.dvr_rec_status_container;
      FrameLayout dvrRecStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (dvrRecStatusContainer == null) {
        break missingId;
      }

      id = R.id.dvr_rec_toggle;
      AppCompatImageButton dvrRecToggle = ViewBindings.findChildViewById(rootView, id);
      if (dvrRecToggle == null) {
        break missingId;
      }

      id = R.id.live_video;
      YQLiveVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.ll_control_view;
      LinearLayout llControlView = ViewBindings.findChildViewById(rootView, id);
      if (llControlView == null) {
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

      // The root cast throws ClassCastException if the inflated layout does not have a
      // LinearLayout root.
      return new FragLiveBinding((LinearLayout) rootView, btnChangeCamera, btnDeviceSetting,
          btnFullScreen, btnRemoteMedia, btnTakingPicture, dvrRecStatusContainer, dvrRecToggle,
          liveVideo, llControlView, statusBar, toolbar);
    }
    // getResourceName runs only after a break, turning the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root's layout params are not derived from any container.
   */
  @NonNull
  public static FragLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params. The optional addView then
    // attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
