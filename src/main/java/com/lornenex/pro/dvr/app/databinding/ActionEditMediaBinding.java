/*
 * Binds the action_edit_media layout, whose root is a single TextView: inflate loads it without
 * attaching, and bind wraps that view and exposes it as both rootView and textView.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornenex.pro.dvr.app.R;

public final class ActionEditMediaBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public ActionEditMediaBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionEditMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionEditMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_edit_media, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionEditMediaBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named error instead of a failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The bound text view is the root itself; a root of any other type fails this cast with
    // ClassCastException.
    TextView textView = (TextView) rootView;

    return new ActionEditMediaBinding((TextView) rootView, textView);
  }
}
