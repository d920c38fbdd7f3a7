/*
 * Gives typed access to the views of the frag_app_version layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * each required child by id and hands them, with the root, to the constructor. The fields are
 * final and set once, so each binding stays tied to the one tree it was built from.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragAppVersionBinding implements ViewBinding {
  /**
   * This is the same View object that was passed to bind, cast to LinearLayout, and getRoot
   * returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appVersionName;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView tvBeianInfo;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvUsePrivacy;

  /**
   * Stores the views as given and checks none of them; only bind ensures that every one was
   * actually found in the layout.
   */
  public FragAppVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersionName,
      @NonNull ImageView logo, @NonNull View statusBar, @NonNull AppToolbar toolbar,
      @NonNull TextView tvBeianInfo, @NonNull TextView tvCopyright, @NonNull TextView tvUsePrivacy) {
    this.rootView = rootView;
    this.appVersionName = appVersionName;
    this.logo = logo;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvBeianInfo = tvBeianInfo;
    this.tvCopyright = tvCopyright;
    this.tvUsePrivacy = tvUsePrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the ids in a fixed order beneath rootView. The first null result breaks out of the
   * labeled block, and id still holds the id that failed, so the later lookups are skipped. For
   * example, if logo is absent, id equals R.id.logo at the break and the exception names that
   * resource.
   */
  @NonNull
  public static FragAppVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_version_name;
      TextView appVersionName = ViewBindings.findChildViewById(rootView, id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.tv_beian_info;
      TextView tvBeianInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBeianInfo == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_use_privacy;
      TextView tvUsePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePrivacy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is given the root of another layout.
      return new FragAppVersionBinding((LinearLayout) rootView, appVersionName, logo, statusBar,
          toolbar, tvBeianInfo, tvCopyright, tvUsePrivacy);
    }
    // Reached only after a break: getResourceName turns the failed numeric id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout params, and attaching is done
    // by addView below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
