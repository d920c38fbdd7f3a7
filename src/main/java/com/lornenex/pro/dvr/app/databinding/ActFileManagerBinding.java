/*
 * Binds the file-manager screen layout to typed fields. inflate loads the layout without attaching
 * it, optionally adds it to a parent, then hands the root to bind. bind looks up each required
 * child in turn and either builds the binding through the constructor or throws, naming the first
 * id it could not find.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class ActFileManagerBinding implements ViewBinding {
@NonNull
public final AppToolbar toolbarMedia;

@NonNull
public final TabLayout tabLayoutFolder;

@NonNull
public final FrameLayout fileContentParent;

@NonNull
public final LinearLayout rootView;

/**
 * Nested binding made by LayoutFileLocalControlBinding.bind on the local_layout child, so its own
 * children are resolved when this binding is built.
 */
@NonNull
public final LayoutFileLocalControlBinding localLayout;

@NonNull
public final LayoutFileRemoteControlBinding remoteLayout;

@NonNull
public final ViewPager2 viewPagerFileManager;

@NonNull
public final View statusBar;

public ActFileManagerBinding(@NonNull LinearLayout rootView,
        @NonNull FrameLayout flContent, @NonNull LayoutFileLocalControlBinding localLayout,
        @NonNull LayoutFileRemoteControlBinding remoteLayout, @NonNull View statusBar,
        @NonNull TabLayout tabLayoutFolder, @NonNull AppToolbar toolbarMedia,
        @NonNull ViewPager2 viewPagerFileManager) {
  this.rootView = rootView;
  this.fileContentParent = flContent;
  this.localLayout = localLayout;
  this.remoteLayout = remoteLayout;
  this.statusBar = statusBar;
  this.tabLayoutFolder = tabLayoutFolder;
  this.toolbarMedia = toolbarMedia;
  this.viewPagerFileManager = viewPagerFileManager;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ActFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent and no attachment, the returned root has no parent and the caller must place
  // it.
  return inflate(inflater, null, false);
}

@NonNull
public static ActFileManagerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed with attachToParent false so it supplies only layout parameters and the
  // inflated root, not the parent, is returned; attaching is done by hand below.
  View root = inflater.inflate(R.layout.act_file_manager, parent, false);
  if (attachToParent) {
    // parent must be non-null whenever attachToParent is true, otherwise this call throws
    // NullPointerException.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActFileManagerBinding bind(@NonNull View rootView) {
  // Breaks out with the id of the first missing view.
  int id;
  // Each step sets id before searching, so after a break id holds the view that failed; e.g. if
  // tab_layout_folder is absent, the earlier views pass and the exception names tab_layout_folder.
  missingId: {
    id = R.id.fl_file_content_parent;
    FrameLayout flFileContentId = ViewBindings.findChildViewById(rootView, id);
    if (flFileContentId == null) {
      break missingId;
    }

    id = R.id.local_layout;
    View localLayout = ViewBindings.findChildViewById(rootView, id);
    LayoutFileLocalControlBinding binding_localLayout;
    if (localLayout != null) {
      // Binding the nested layout resolves its children here, so a view missing inside
      // local_layout fails in the nested bind rather than at this level.
      binding_localLayout = LayoutFileLocalControlBinding.bind(localLayout);
    }
    else {
      break missingId;
    }

    id = R.id.remote_layout;
    View remoteLayout = ViewBindings.findChildViewById(rootView, id);
    LayoutFileRemoteControlBinding binding_remoteLayout;
    if (remoteLayout != null) {
      binding_remoteLayout = LayoutFileRemoteControlBinding.bind(remoteLayout);
    }
    else {
      break missingId;
    }

    id = R.id.status_bar;
    View statusBar = ViewBindings.findChildViewById(rootView, id);
    if (statusBar == null) {
      break missingId;
    }

    id = R.id.tab_layout_folder;
    TabLayout tabLayoutFolder = ViewBindings.findChildViewById(rootView, id);
    if (tabLayoutFolder == null) {
      break missingId;
    }

    id = R.id.toolbar_media;
    AppToolbar toolbarMedia = ViewBindings.findChildViewById(rootView, id);
    if (toolbarMedia == null) {
      break missingId;
    }

    id = R.id.view_pager_file_manager;
    ViewPager2 viewPagerFileManager = ViewBindings.findChildViewById(rootView, id);
    if (viewPagerFileManager == null) {
      break missingId;
    }

    // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
    // thrown here after every lookup has succeeded.
    return new ActFileManagerBinding((LinearLayout) rootView, flFileContentId, binding_localLayout,
        binding_remoteLayout, statusBar, tabLayoutFolder, toolbarMedia, viewPagerFileManager);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
