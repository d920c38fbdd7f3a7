/*
 * Binds the about screen layout: a LinearLayout root with a toolbar, a status-bar view, several
 * FrameLayout rows, a device version block, a player choice row, assorted text views and a
 * divider. inflate creates the tree from the layout resource and passes it to bind, which resolves
 * fourteen required children one after another. The first absent child ends the search and raises
 * an error naming it, so a binding exists only when every field is filled. Callers then reach each
 * view through the public final fields instead of calling findViewById themselves.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutAppPublish;

  @NonNull
  public final FrameLayout aboutAppVersion;

  @NonNull
  public final FrameLayout aboutUserHelper;

  @NonNull
  public final LinearLayout deviceVersionInfo;

  @NonNull
  public final FrameLayout privacyLayout;

  @NonNull
  public final LinearLayout playerChooseLayout;

  @NonNull
  public final FrameLayout mapSwitch;

  /**
   * Typed as a plain View because bind looks it up as View, so any view class placed under
   * status_bar in the layout is accepted.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView;

  /**
   * The generic lookup result is cast on assignment, so a view under toolbar that is not an
   * AppToolbar throws ClassCastException inside bind.
   */
  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView deviceVersionName;

  @NonNull
  public final TextView deviceVersionNew;

  @NonNull
  public final TextView playerChoose;

  @NonNull
  public final View viewLine;

  /**
   * Takes the root first, then the children in exactly the order in which bind finds and passes
   * them.
   */
  public FragAboutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aboutAppPublish,
      @NonNull FrameLayout aboutAppVersion, @NonNull FrameLayout aboutUserHelper,
      @NonNull LinearLayout deviceVersionInfo, @NonNull FrameLayout privacyLayout,
      @NonNull LinearLayout playerChooseLayout, @NonNull FrameLayout mapSwitch,
      @NonNull View statusBar, @NonNull TextView textView, @NonNull AppToolbar toolbar,
      @NonNull TextView deviceVersionName, @NonNull TextView deviceVersionNew,
      @NonNull TextView playerChoose, @NonNull View viewLine) {
    this.rootView = rootView;
    this.aboutAppPublish = aboutAppPublish;
    this.aboutAppVersion = aboutAppVersion;
    this.aboutUserHelper = aboutUserHelper;
    this.deviceVersionInfo = deviceVersionInfo;
    this.privacyLayout = privacyLayout;
    this.playerChooseLayout = playerChooseLayout;
    this.mapSwitch = mapSwitch;
    this.statusBar = statusBar;
    this.textView = textView;
    this.toolbar = toolbar;
    this.deviceVersionName = deviceVersionName;
    this.deviceVersionNew = deviceVersionNew;
    this.playerChoose = playerChoose;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; attaching is left to the
    // attachToParent check, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.frag_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, and a failed lookup breaks out with id still set.
    // For example, if fl_privacy is missing, the first four lookups succeed, the fifth breaks, and
    // the message reports fl_privacy without checking the nine views after it.
    missingId: {
      id = R.id.about_app_publish;
      FrameLayout aboutAppPublish = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppPublish == null) {
        break missingId;
      }

      id = R.id.about_app_version;
      FrameLayout aboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      id = R.id.about_user_helper;
      FrameLayout aboutUserHelper = ViewBindings.findChildViewById(rootView, id);
      if (aboutUserHelper == null) {
        break missingId;
      }

      id = R.id.device_version_info;
      LinearLayout deviceVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersionInfo == null) {
        break missingId;
      }

      id = R.id.fl_privacy;
      FrameLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.ll_player_choose;
      LinearLayout playerChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerChooseLayout == null) {
        break missingId;
      }

      id = R.id.map_switch;
      FrameLayout mapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mapSwitch == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_version_name;
      TextView deviceVersionName = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersionName == null) {
        break missingId;
      }

      id = R.id.tv_device_version_new;
      TextView deviceVersionNew = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersionNew == null) {
        break missingId;
      }

      id = R.id.tv_player_choose;
      TextView playerChoose = ViewBindings.findChildViewById(rootView, id);
      if (playerChoose == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the root cast throws
      // ClassCastException if the given view is not a LinearLayout.
      return new FragAboutBinding((LinearLayout) rootView, aboutAppPublish, aboutAppVersion,
          aboutUserHelper, deviceVersionInfo, privacyLayout, playerChooseLayout, mapSwitch,
          statusBar, textView, toolbar, deviceVersionName, deviceVersionNew, playerChoose, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
