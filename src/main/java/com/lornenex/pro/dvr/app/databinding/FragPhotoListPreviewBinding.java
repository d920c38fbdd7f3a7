/*
 * Binds frag_photo_list_preview to final fields: a LinearLayout root with a status bar view, an
 * AppToolbar, a TextView and a PreviewViewPager. inflate creates the tree and passes it to bind,
 * which looks up four children in order and throws a NullPointerException naming the first one
 * absent. Two accessor methods expose the pager and the text view under second names and return
 * the same objects as the public fields.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.PreviewViewPager;
import com.lordenor.lib.widget.AppToolbar;

public final class FragPhotoListPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Bound from tv_img_num and also returned by getTvPosition.
   */
  @NonNull
  public final TextView tvImgNum;

  /**
   * Bound from view_pager_photo_preview and also returned by getViewPager.
   */
  @NonNull
  public final PreviewViewPager viewPagerPhotoPreview;

  public FragPhotoListPreviewBinding(@NonNull LinearLayout rootView, @NonNull View statusBar,
      @NonNull AppToolbar toolbar, @NonNull TextView tvImgNum,
      @NonNull PreviewViewPager viewPagerPhotoPreview) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvImgNum = tvImgNum;
    this.viewPagerPhotoPreview = viewPagerPhotoPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPhotoListPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPhotoListPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so the method returns the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.frag_photo_list_preview, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPhotoListPreviewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Lookups go status bar, toolbar, text view, then pager. For example, a layout missing both
      // tv_img_num and view_pager_photo_preview reports only tv_img_num.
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

      id = R.id.tv_img_num;
      TextView tvImgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvImgNum == null) {
        break missingId;
      }

      id = R.id.view_pager_photo_preview;
      PreviewViewPager viewPagerPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPhotoPreview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException after all lookups
      // have succeeded.
      return new FragPhotoListPreviewBinding((LinearLayout) rootView, statusBar, toolbar, tvImgNum,
          viewPagerPhotoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The file manager's photo viewer (PhotoPlayerAct) reads these views under other names.
  @NonNull
  public PreviewViewPager getViewPager() {
    // Returns the stored field rather than looking the view up again, so it is the pager bound at
    // construction.
    return viewPagerPhotoPreview;
  }

  /**
   * Returns the same TextView as tvImgNum, so changes made through either name affect one view.
   */
  @NonNull
  public TextView getTvPosition() {
    return tvImgNum;
  }
}
