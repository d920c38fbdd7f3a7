/*
 * Inflates the fragment_file_manager_shell layout and holds typed references to its views so
 * callers need not look them up again. The two-argument inflate finds each required child by ID,
 * stops at the first one that is absent and passes that ID's resource name to Failures.raise. When
 * every lookup succeeds, it passes the found views to the constructor. The constructor stores each
 * view under its layout-derived name and again under a second set of names, so both names refer to
 * one view object. The three-argument inflate wraps the two-argument one and can add the root to
 * the parent afterward.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lornenex.core.widget.NoScrollViewPager;
import com.lornenex.ucam.feature.filemanager.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot.
 */
public final class FileManagerShellBinding implements ViewBinding {
  /**
   * The inflated layout's top view; getRoot and the shellRoot alias both return this same object.
   */
  public final LinearLayout rootView;

  public final FrameLayout btnDownloadEntry;

  public final ImageView btnEditClose;

  public final ImageView btnEditSelectAll;

  public final TextView btnShellEdit;

  /**
   * The divider, layoutCategoryChrome and shellAppBar have no field in the second set of names, so
   * pages reach them only through these fields.
   */
  public final View dividerShellLevels;

  public final ImageView ivDownloadFinishedBadge;

  public final ImageView ivShellBack;

  public final FrameLayout layoutCategoryChrome;

  public final LinearLayout layoutEditBar;

  public final NoScrollViewPager pagerCategory;

  public final LinearLayout shellAppBar;

  public final LinearLayout shellChrome;

  public final TabLayout tabCategory;

  public final TabLayout tabStorage;

  public final TextView tvDownloadBadge;

  public final TextView tvEditSelectedNumber;

  public final TextView tvShellTitle;

  // The names the shell pages use for the same views.
  public final FrameLayout downloadEntry;
  public final ImageView editClose;
  /**
   * Assigned the same close button as editClose, so a listener or visibility change made through
   * either name affects the one ImageView.
   */
  public final ImageView editBack;
  public final ImageView editSelectAll;
  public final TextView shellEdit;
  public final ImageView downloadFinishedBadge;
  public final ImageView shellBack;
  /**
   * editBar and editLayout both hold layoutEditBar, so a change made through one shows through the
   * other.
   */
  public final LinearLayout editBar;
  public final NoScrollViewPager categoryPager;
  public final TabLayout categoryTab;
  public final TabLayout storageTab;
  public final TextView downloadBadge;
  public final TextView editSelectedNumber;
  public final TextView shellTitle;
  public final LinearLayout editLayout;
  /**
   * Refers to the shellChrome view, not to shellAppBar.
   */
  public final LinearLayout titleLayout;
  public final LinearLayout shellRoot;

  /**
   * Receives views that inflate has already found; the constructor itself does no null checks, so
   * a direct caller passing null leaves that field and its alias null.
   */
  public FileManagerShellBinding(LinearLayout rootView,
      FrameLayout btnDownloadEntry, ImageView btnEditClose,
      ImageView btnEditSelectAll, TextView btnShellEdit,
      View dividerShellLevels, ImageView ivDownloadFinishedBadge,
      ImageView ivShellBack, FrameLayout layoutCategoryChrome,
      LinearLayout layoutEditBar, NoScrollViewPager pagerCategory,
      LinearLayout shellAppBar, LinearLayout shellChrome,
      TabLayout tabCategory, TabLayout tabStorage,
      TextView tvDownloadBadge, TextView tvEditSelectedNumber,
      TextView tvShellTitle) {
    this.rootView = rootView;
    this.btnDownloadEntry = btnDownloadEntry;
    this.btnEditClose = btnEditClose;
    this.btnEditSelectAll = btnEditSelectAll;
    this.btnShellEdit = btnShellEdit;
    this.dividerShellLevels = dividerShellLevels;
    this.ivDownloadFinishedBadge = ivDownloadFinishedBadge;
    this.ivShellBack = ivShellBack;
    this.layoutCategoryChrome = layoutCategoryChrome;
    this.layoutEditBar = layoutEditBar;
    this.pagerCategory = pagerCategory;
    this.shellAppBar = shellAppBar;
    this.shellChrome = shellChrome;
    this.tabCategory = tabCategory;
    this.tabStorage = tabStorage;
    this.tvDownloadBadge = tvDownloadBadge;
    this.tvEditSelectedNumber = tvEditSelectedNumber;
    this.tvShellTitle = tvShellTitle;
    // The second set is filled from the same parameters, so each alias is the very object stored
    // in the first set and there is nothing to keep in sync.
    this.downloadEntry = btnDownloadEntry;
    this.editClose = btnEditClose;
    this.editBack = btnEditClose;
    this.editSelectAll = btnEditSelectAll;
    this.shellEdit = btnShellEdit;
    this.downloadFinishedBadge = ivDownloadFinishedBadge;
    this.shellBack = ivShellBack;
    this.editBar = layoutEditBar;
    this.categoryPager = pagerCategory;
    this.categoryTab = tabCategory;
    this.storageTab = tabStorage;
    this.downloadBadge = tvDownloadBadge;
    this.editSelectedNumber = tvEditSelectedNumber;
    this.shellTitle = tvShellTitle;
    this.editLayout = layoutEditBar;
    this.titleLayout = shellChrome;
    this.shellRoot = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true and
   * parent is non-null, so a request to attach with a null parent is ignored. Every child lookup
   * finishes before the root joins the parent, so a missing view is reported before the tree is
   * attached.
   */
  public static FileManagerShellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    FileManagerShellBinding binding = inflate(inflater, parent);
    if (attachToParent && parent != null) {
      parent.addView(binding.rootView);
    }
    return binding;
  }

  public static FileManagerShellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false keeps the inflater from attaching, while the parent is still given so the
    // root's layout params are generated from it.
    View rootView = inflater.inflate(R.layout.fragment_file_manager_shell, parent, false);
    // Declared outside the labeled block so that after any break it still holds the ID that was
    // not found, which the error message needs.
    int id;
    // Each break leaves this block with id set to the missing view's ID; the return inside the
    // block runs only when every lookup succeeds.
    missingId: {
      id = R.id.btn_download_entry;
      // findChildViewById returns a View, so this cast throws ClassCastException if a view with
      // this ID exists but has another type.
      FrameLayout btnDownloadEntry = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadEntry == null) {
        break missingId;
      }

      id = R.id.btn_edit_close;
      ImageView btnEditClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnEditClose == null) {
        break missingId;
      }

      id = R.id.btn_edit_select_all;
      ImageView btnEditSelectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnEditSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_shell_edit;
      TextView btnShellEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShellEdit == null) {
        break missingId;
      }

      id = R.id.divider_shell_levels;
      // No cast here, because the field is declared as plain View and any view type is accepted
      // for the divider.
      View dividerShellLevels = ViewBindings.findChildViewById(rootView, id);
      if (dividerShellLevels == null) {
        break missingId;
      }

      id = R.id.iv_download_finished_badge;
      ImageView ivDownloadFinishedBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFinishedBadge == null) {
        break missingId;
      }

      id = R.id.iv_shell_back;
      ImageView ivShellBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShellBack == null) {
        break missingId;
      }

      id = R.id.layout_category_chrome;
      FrameLayout layoutCategoryChrome = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryChrome == null) {
        break missingId;
      }

      id = R.id.layout_edit_bar;
      LinearLayout layoutEditBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEditBar == null) {
        break missingId;
      }

      id = R.id.pager_category;
      NoScrollViewPager pagerCategory = (NoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pagerCategory == null) {
        break missingId;
      }

      id = R.id.shell_app_bar;
      LinearLayout shellAppBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shellAppBar == null) {
        break missingId;
      }

      id = R.id.shell_chrome;
      LinearLayout shellChrome = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shellChrome == null) {
        break missingId;
      }

      id = R.id.tab_category;
      TabLayout tabCategory = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.tab_storage;
      TabLayout tabStorage = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabStorage == null) {
        break missingId;
      }

      id = R.id.tv_download_badge;
      TextView tvDownloadBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadBadge == null) {
        break missingId;
      }

      id = R.id.tv_edit_selected_label;
      // The label must be present like the other views or inflation stops here, although the
      // constructor has no parameter for it and the binding keeps no field for it.
      TextView tvEditSelectedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditSelectedLabel == null) {
        break missingId;
      }

      id = R.id.tv_edit_selected_number;
      TextView tvEditSelectedNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditSelectedNumber == null) {
        break missingId;
      }

      id = R.id.tv_shell_title;
      TextView tvShellTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShellTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several arguments share a
      // type, so swapping two of the same type would still compile but bind the wrong views. The
      // root cast expects the layout's top element to be a LinearLayout.
      return new FileManagerShellBinding((LinearLayout) rootView, btnDownloadEntry, btnEditClose,
          btnEditSelectAll, btnShellEdit, dividerShellLevels, ivDownloadFinishedBadge, ivShellBack,
          layoutCategoryChrome, layoutEditBar, pagerCategory, shellAppBar, shellChrome, tabCategory,
          tabStorage, tvDownloadBadge, tvEditSelectedNumber, tvShellTitle);
    }
    // Example: if tv_shell_title is absent, id still holds R.id.tv_shell_title here, and
    // getResourceName turns it into its full resource name for the message handed to
    // Failures.raise.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.raise("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
