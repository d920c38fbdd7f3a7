/*
 * Binds the frag_media layout to typed final fields: a LinearLayout root holding a toolbar, a
 * status bar view, a tab strip, a ViewPager2, four album action buttons and a LinearLayout named
 * albumSelectorHelper. Callers either inflate the layout through inflate, which forwards to bind,
 * or pass an already inflated root straight to bind. bind looks up all nine child IDs in a fixed
 * order and builds the binding only when every lookup succeeds. The fields never change after
 * construction, and getRoot returns the same root that bind received.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragMediaBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton albumDeleteSelected;

  @NonNull
  public final AppCompatButton albumMoreAction;

  @NonNull
  public final AppCompatButton albumSelectDownload;

  @NonNull
  public final AppCompatButton albumSelectallToggle;

  @NonNull
  public final LinearLayout albumSelectorHelper;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayoutMedia;

  @NonNull
  public final AppToolbar toolbarMedia;

  @NonNull
  public final ViewPager2 viewPagerMedia;

  /**
   * Stores the references without checking them; bind is the path that confirms each one is
   * non-null before calling this.
   */
  public FragMediaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton albumDeleteSelected, @NonNull AppCompatButton albumMoreAction,
      @NonNull AppCompatButton albumSelectDownload, @NonNull AppCompatButton albumSelectallToggle,
      @NonNull LinearLayout albumSelectorHelper, @NonNull View statusBar,
      @NonNull TabLayout tabLayoutMedia, @NonNull AppToolbar toolbarMedia,
      @NonNull ViewPager2 viewPagerMedia) {
    this.rootView = rootView;
    this.albumDeleteSelected = albumDeleteSelected;
    this.albumMoreAction = albumMoreAction;
    this.albumSelectDownload = albumSelectDownload;
    this.albumSelectallToggle = albumSelectallToggle;
    this.albumSelectorHelper = albumSelectorHelper;
    this.statusBar = statusBar;
    this.tabLayoutMedia = tabLayoutMedia;
    this.toolbarMedia = toolbarMedia;
    this.viewPagerMedia = viewPagerMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent only supplies layout params; attaching
    // happens by hand below so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.frag_media, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMediaBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its ID is reported.
    int id;
    // For example, if the layout lacks tab_layout_media, the first six lookups succeed, id holds
    // R.id.tab_layout_media at the break, and the message names that resource.
    missingId: {
      id = R.id.album_delete_selected;
      // findChildViewById searches the root's descendants, not the root view itself.
      AppCompatButton albumDeleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (albumDeleteSelected == null) {
        break missingId;
      }

      id = R.id.album_more_action;
      AppCompatButton albumMoreAction = ViewBindings.findChildViewById(rootView, id);
      if (albumMoreAction == null) {
        break missingId;
      }

      id = R.id.album_select_download;
      AppCompatButton albumSelectDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectDownload == null) {
        break missingId;
      }

      id = R.id.album_selectall_toggle;
      AppCompatButton albumSelectallToggle = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectallToggle == null) {
        break missingId;
      }

      id = R.id.album_selector_helper;
      LinearLayout albumSelectorHelper = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectorHelper == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab_layout_media;
      TabLayout tabLayoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMedia == null) {
        break missingId;
      }

      id = R.id.toolbar_media;
      AppToolbar toolbarMedia = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMedia == null) {
        break missingId;
      }

      id = R.id.view_pager_media;
      ViewPager2 viewPagerMedia = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMedia == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout. Four arguments
      // share the AppCompatButton type, so swapping two of them would still compile while binding
      // the wrong buttons.
      return new FragMediaBinding((LinearLayout) rootView, albumDeleteSelected, albumMoreAction,
          albumSelectDownload, albumSelectallToggle, albumSelectorHelper, statusBar, tabLayoutMedia,
          toolbarMedia, viewPagerMedia);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null;
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
