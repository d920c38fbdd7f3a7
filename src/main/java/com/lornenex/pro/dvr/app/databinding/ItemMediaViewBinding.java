/*
 * Gives typed access to the eight child views of the item_media_view layout under a
 * ConstraintLayout root: image views for checkbox, download status, lock, thumbnail and tag, two
 * FrameLayouts, and a length text view. Both inflate overloads inflate the layout and defer to
 * bind. bind looks the eight views up one after another and returns an instance only when every
 * lookup succeeds. The first missing view stops the search and ends in a NullPointerException
 * carrying that view's resource name, so dropping or renaming any of these ids in the layout makes
 * every call to bind throw.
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

public final class ItemMediaViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  /**
   * Takes views already resolved by bind and keeps them as they are; calling it directly skips
   * every presence check, and nothing here ties the arguments to rootView.
   */
  public ItemMediaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView albumCheckbox, @NonNull FrameLayout albumCheckboxCover,
      @NonNull AppCompatImageView albumDownloadStatus, @NonNull TextView albumLength,
      @NonNull AppCompatImageView albumLock, @NonNull FrameLayout flBottom,
      @NonNull AppCompatImageView ivMediaThumbnail, @NonNull AppCompatImageView ivTag) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static ItemMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params during inflation; the addView below
    // attaches it, and a true attachToParent with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each one records its id first; if album_lock is the first
    // absent view, the four views before it are found, the search stops there, and the message
    // names album_lock.
    missingId: {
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

      // The field flBottom is filled from the view whose id is fl_bottom_, so the field name and
      // the id differ.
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

      // The cast requires the root of item_media_view to be a ConstraintLayout, otherwise
      // ClassCastException is thrown after all lookups have passed.
      return new ItemMediaViewBinding((ConstraintLayout) rootView, albumCheckbox, albumCheckboxCover,
          albumDownloadStatus, albumLength, albumLock, flBottom, ivMediaThumbnail, ivTag);
    }
    // getResourceName gives the package-qualified name for the id left over from the labeled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
