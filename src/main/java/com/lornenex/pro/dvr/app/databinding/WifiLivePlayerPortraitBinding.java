/*
 * Holds typed references to every view of the portrait live-player layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up eighteen required children by ID and fails on the first one that is absent. All fields are
 * final and set once in the constructor, so each binding stays tied to the single tree it was
 * built from.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.lornenex.pro.dvr.app.R;

public final class WifiLivePlayerPortraitBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so a layout whose
   * root has another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnCameraShutter;

  @NonNull
  public final AppCompatImageButton btnChangeCamera;

  @NonNull
  public final AppCompatImageButton btnChangeRecordState;

  @NonNull
  public final AppCompatImageButton btnChangeScreen;

  @NonNull
  public final AppCompatImageButton btnRemoteMedia;

  @NonNull
  public final AppCompatImageButton btnSetting;

  @NonNull
  public final FlexboxLayout captureModeList;

  @NonNull
  public final FrameLayout dvrRecStatusContainer;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final AppCompatImageView ivRecordState;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvModeContinuousShooting;

  @NonNull
  public final TextView tvModeMovie;

  @NonNull
  public final TextView tvModePhoto;

  @NonNull
  public final TextView tvModeTimeLapse;

  @NonNull
  public final AppCompatTextView tvVideoRec;

  @NonNull
  public final AppCompatTextView tvVideoSize;

  /**
   * Only stores references and does no lookup or checking, so any caller other than bind must pass
   * views that belong to the same tree.
   */
  public WifiLivePlayerPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnCameraShutter,
      @NonNull AppCompatImageButton btnChangeCamera,
      @NonNull AppCompatImageButton btnChangeRecordState,
      @NonNull AppCompatImageButton btnChangeScreen,
      @NonNull AppCompatImageButton btnRemoteMedia, @NonNull AppCompatImageButton btnSetting,
      @NonNull FlexboxLayout captureModeList, @NonNull FrameLayout dvrRecStatusContainer,
      @NonNull FrameLayout flVideoContainer, @NonNull AppCompatImageView ivRecordState,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvModeContinuousShooting,
      @NonNull TextView tvModeMovie, @NonNull TextView tvModePhoto,
      @NonNull TextView tvModeTimeLapse, @NonNull AppCompatTextView tvVideoRec,
      @NonNull AppCompatTextView tvVideoSize) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCameraShutter = btnCameraShutter;
    this.btnChangeCamera = btnChangeCamera;
    this.btnChangeRecordState = btnChangeRecordState;
    this.btnChangeScreen = btnChangeScreen;
    this.btnRemoteMedia = btnRemoteMedia;
    this.btnSetting = btnSetting;
    this.captureModeList = captureModeList;
    this.dvrRecStatusContainer = dvrRecStatusContainer;
    this.flVideoContainer = flVideoContainer;
    this.ivRecordState = ivRecordState;
    this.toolbar = toolbar;
    this.tvModeContinuousShooting = tvModeContinuousShooting;
    this.tvModeMovie = tvModeMovie;
    this.tvModePhoto = tvModePhoto;
    this.tvModeTimeLapse = tvModeTimeLapse;
    this.tvVideoRec = tvVideoRec;
    this.tvVideoSize = tvVideoSize;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the root element have no container to resolve against,
   * so the root's own layout params from the XML are dropped.
   */
  @NonNull
  public static WifiLivePlayerPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code below calls addView on
   * it directly.
   */
  @NonNull
  public static WifiLivePlayerPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_live_player_portrait, parent, false);
    // Attaching here, after inflation, keeps root pointing at the layout's own root view.
    // Inflating with attach set to true would return the parent instead, and bind would then be
    // handed the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLivePlayerPortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed null check breaks out of this labeled block while id still holds the ID of the
    // view that was not found. Reaching the return inside the block means all eighteen lookups
    // succeeded.
    missingId: {
      id = R.id.btn_back;
      // Searches the views below rootView, not rootView itself, and returns null when no match
      // exists.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_camera_shutter;
      AppCompatImageButton btnCameraShutter = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraShutter == null) {
        break missingId;
      }

      id = R.id.btn_change_camera;
      AppCompatImageButton btnChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCamera == null) {
        break missingId;
      }

      id = R.id.btn_change_record_state;
      AppCompatImageButton btnChangeRecordState = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRecordState == null) {
        break missingId;
      }

      id = R.id.btn_change_screen;
      AppCompatImageButton btnChangeScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeScreen == null) {
        break missingId;
      }

      id = R.id.btn_remote_media;
      AppCompatImageButton btnRemoteMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteMedia == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      AppCompatImageButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.capture_mode_list;
      FlexboxLayout captureModeList = ViewBindings.findChildViewById(rootView, id);
      if (captureModeList == null) {
        break missingId;
      }

      id = R.id.dvr_rec_status_container;
      FrameLayout dvrRecStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (dvrRecStatusContainer == null) {
        break missingId;
      }

      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_record_state;
      AppCompatImageView ivRecordState = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_mode_continuous_shooting;
      TextView tvModeContinuousShooting = ViewBindings.findChildViewById(rootView, id);
      if (tvModeContinuousShooting == null) {
        break missingId;
      }

      // Example: if tv_mode_movie is absent, the thirteen earlier lookups succeed and this check
      // breaks out. id is then R.id.tv_mode_movie, and the message ends with its resource name in
      // the form package:id/tv_mode_movie.
      id = R.id.tv_mode_movie;
      TextView tvModeMovie = ViewBindings.findChildViewById(rootView, id);
      if (tvModeMovie == null) {
        break missingId;
      }

      id = R.id.tv_mode_photo;
      TextView tvModePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvModePhoto == null) {
        break missingId;
      }

      id = R.id.tv_mode_time_lapse;
      TextView tvModeTimeLapse = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTimeLapse == null) {
        break missingId;
      }

      id = R.id.tv_video_rec;
      AppCompatTextView tvVideoRec = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRec == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      AppCompatTextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // The cast matches the LinearLayout root of the layout. It runs only after every child
      // lookup has succeeded.
      return new WifiLivePlayerPortraitBinding((LinearLayout) rootView, btnBack, btnCameraShutter,
          btnChangeCamera, btnChangeRecordState, btnChangeScreen, btnRemoteMedia, btnSetting,
          captureModeList, dvrRecStatusContainer, flVideoContainer, ivRecordState, toolbar,
          tvModeContinuousShooting, tvModeMovie, tvModePhoto, tvModeTimeLapse, tvVideoRec,
          tvVideoSize);
    }
    // getResourceName turns the numeric ID into a readable name, so the exception names the
    // missing view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
