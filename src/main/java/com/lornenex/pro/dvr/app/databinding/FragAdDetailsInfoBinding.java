/*
 * Binds the ad details screen layout, a LinearLayout root with a status-bar view, a toolbar, a
 * ProgressBar and a MyWebView. inflate creates the tree and hands it to bind, which looks up those
 * four children in order and throws on the first absent one, so the binding never holds a null
 * field.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.widget.MyWebView;
import com.lordenor.lib.widget.AppToolbar;

public final class FragAdDetailsInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * bind requires the view under web_view to be a MyWebView; otherwise the cast on assignment
   * throws ClassCastException.
   */
  @NonNull
  public final MyWebView webView;

  public FragAdDetailsInfoBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull View statusBar, @NonNull AppToolbar toolbar, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAdDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragAdDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent can supply layout params while the attach
    // step stays under the flag; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_ad_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAdDetailsInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order progressBar, status_bar, toolbar, web_view. For example, with
    // everything but web_view present, three lookups succeed and the error names web_view.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.web_view;
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragAdDetailsInfoBinding((LinearLayout) rootView, progressBar, statusBar, toolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
