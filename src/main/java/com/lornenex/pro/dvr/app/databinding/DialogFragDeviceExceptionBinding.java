/*
 * Binds the dialog_frag_device_exception layout, a RelativeLayout whose one bound child is the
 * done button. inflate loads the layout, and bind looks the button up by id, failing with a
 * NullPointerException that names btn_done's resource when the button is absent.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogFragDeviceExceptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton doneButton;

  public DialogFragDeviceExceptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton doneButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragDeviceExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragDeviceExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_frag_device_exception, parent, false);
    // With attachToParent true the root is added to parent here, so parent must not be null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragDeviceExceptionBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit: a null button breaks out to the error
    // path with id still set to R.id.btn_done.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new DialogFragDeviceExceptionBinding((RelativeLayout) rootView, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
