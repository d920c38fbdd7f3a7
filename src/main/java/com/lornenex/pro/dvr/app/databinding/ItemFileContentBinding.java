/*
 * Holds the nine views of the item_file_content row: a ConstraintLayout root and eight children
 * for the thumbnail, the checkbox and its cover, download status, lock, tag, length text and a
 * bottom frame. bind looks the eight children up by id in a fixed order and throws on the first
 * one missing, and inflate creates the row and then calls bind. The getters at the end hand out
 * the same views under a second set of names.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class ItemFileContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView albumCheckbox;

  @NonNull
  public final FrameLayout albumCheckboxCover;

  @NonNull
  public final AppCompatImageView albumDownloadStatus;

  @NonNull
  public final TextView albumLength;

  @NonNull
  public final AppCompatImageView albumLock;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final AppCompatImageView ivMediaThumbnail;

  @NonNull
  public final AppCompatImageView ivTag;

  public ItemFileContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView albumCheckbox, @NonNull FrameLayout albumCheckboxCover,
      @NonNull AppCompatImageView albumDownloadStatus, @NonNull TextView albumLength,
      @NonNull AppCompatImageView albumLock, @NonNull FrameLayout flBottom,
      @NonNull AppCompatImageView ivMediaThumbnail, @NonNull AppCompatImageView ivTag) {
    this.root = rootView;
    this.albumCheckbox = albumCheckbox;
    this.albumCheckboxCover = albumCheckboxCover;
    this.albumDownloadStatus = albumDownloadStatus;
    this.albumLength = albumLength;
    this.albumLock = albumLock;
    this.flBottom = flBottom;
    this.ivMediaThumbnail = ivMediaThumbnail;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row LayoutParams; attaching is kept apart from inflating so the row
    // root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.item_file_content, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups go in this order and stop at the first null, so with album_checkbox and iv_tag
      // both absent only album_checkbox is named in the exception.
      id = R.id.album_checkbox;
      AppCompatImageView albumCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (albumCheckbox == null) {
        break missingId;
      }

      id = R.id.album_checkbox_cover;
      FrameLayout albumCheckboxCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCheckboxCover == null) {
        break missingId;
      }

      id = R.id.album_download_status;
      AppCompatImageView albumDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (albumDownloadStatus == null) {
        break missingId;
      }

      id = R.id.album_length;
      TextView albumLength = ViewBindings.findChildViewById(rootView, id);
      if (albumLength == null) {
        break missingId;
      }

      id = R.id.album_lock;
      AppCompatImageView albumLock = ViewBindings.findChildViewById(rootView, id);
      if (albumLock == null) {
        break missingId;
      }

      id = R.id.fl_bottom_;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.iv_media_thumbnail;
      AppCompatImageView ivMediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // All eight children were found; the cast requires the row's root to be a ConstraintLayout.
      return new ItemFileContentBinding((ConstraintLayout) rootView, albumCheckbox,
          albumCheckboxCover, albumDownloadStatus, albumLength, albumLock, flBottom, ivMediaThumbnail,
          ivTag);
    }
    // Reached only through a break, when id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The row holder of the file manager (FileContentViewHolder) reads these views under other names.
  @NonNull
  public AppCompatImageView getIvThumbnail() {
    // Each getter below returns the same object as a public field, so state set through either
    // name shows on one view.
    return ivMediaThumbnail;
  }

  @NonNull
  public AppCompatImageView getIvVideoFlag() {
    // getIvVideoFlag hands out the albumLock image view, not a separate view.
    return albumLock;
  }

  @NonNull
  public AppCompatImageView getIvDownloaded() {
    return albumDownloadStatus;
  }

  @NonNull
  public AppCompatImageView getIvCheck() {
    return albumCheckbox;
  }

  @NonNull
  public FrameLayout getViewCheckCover() {
    return albumCheckboxCover;
  }

  @NonNull
  public TextView getTvFileName() {
    // getTvFileName hands out albumLength, so text set through this getter is shown in that text
    // view.
    return albumLength;
  }
}
