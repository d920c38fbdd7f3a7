/*
 * Binds the frag_user_protocol layout, which holds a status bar, a toolbar and a WebView under a
 * LinearLayout root. Both inflate overloads funnel into bind. bind resolves the three views in
 * order and either returns a filled instance or throws, naming the first missing id.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragUserProtocolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final WebView webview;

  public FragUserProtocolBinding(@NonNull LinearLayout rootView, @NonNull View statusBar,
      @NonNull AppToolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_user_protocol, parent, false);
    // addView is called on parent directly, so passing true with a null parent fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragUserProtocolBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so breaking out leaves it at the view that failed,
    // which the code after the block reports; for example, if webview is absent, id ends as
    // R.id.webview and the message carries that name.
    missingId: {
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

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragUserProtocolBinding((LinearLayout) rootView, statusBar, toolbar, webview);
    }
    // getResourceName gives the package-qualified name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
