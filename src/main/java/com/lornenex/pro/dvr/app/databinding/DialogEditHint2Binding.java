/*
 * Binds the two-button edit dialog layout to typed fields. inflate loads dialog_edit_hint2 and
 * passes the root to bind, which finds the title, hint, edit field and both action texts and
 * returns the binding, or throws naming the first absent id.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;

public final class DialogEditHint2Binding implements ViewBinding {
@NonNull
public final TextView alertSure;

@NonNull
public final LinearLayout rootView;

@NonNull
public final EditText dialogEdit;

@NonNull
public final TextView alertCancel;

@NonNull
public final TextView dialogHint;

@NonNull
public final TextView dialogTitle;

public DialogEditHint2Binding(@NonNull LinearLayout rootView, @NonNull TextView alertCancel,
    @NonNull TextView alertSure, @NonNull EditText dialogEdit, @NonNull TextView dialogHint,
    @NonNull TextView dialogTitle) {
  // rootView is the object getRoot returns; the other fields are children found by bind.
  this.rootView = rootView;
  this.alertCancel = alertCancel;
  this.alertSure = alertSure;
  this.dialogEdit = dialogEdit;
  this.dialogHint = dialogHint;
  this.dialogTitle = dialogTitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogEditHint2Binding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogEditHint2Binding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent supplies only layout parameters here; attaching happens below, so the dialog root,
  // not the parent, is returned and bound.
  View root = inflater.inflate(R.layout.dialog_edit_hint2, parent, false);
  if (attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogEditHint2Binding bind(@NonNull View rootView) {
  // Breaks out with the id of the first missing view.
  int id;
  // Lookups run in a fixed order (alert_cancel, alert_sure, dialog_edit, dialog_hint,
  // dialog_title) and stop at the first absence, so only one missing id is reported even when
  // several are absent.
  missingId: {
    id = R.id.alert_cancel;
    TextView alertCancel = ViewBindings.findChildViewById(rootView, id);
    if (alertCancel == null) {
      break missingId;
    }

    id = R.id.alert_sure;
    TextView alertSure = ViewBindings.findChildViewById(rootView, id);
    if (alertSure == null) {
      break missingId;
    }

    id = R.id.dialog_edit;
    EditText dialogEdit = ViewBindings.findChildViewById(rootView, id);
    if (dialogEdit == null) {
      break missingId;
    }

    id = R.id.dialog_hint;
    TextView dialogHint = ViewBindings.findChildViewById(rootView, id);
    if (dialogHint == null) {
      break missingId;
    }

    id = R.id.dialog_title;
    TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
    if (dialogTitle == null) {
      break missingId;
    }

    // Reached only when all five children exist; the cast requires the layout's root to be a
    // LinearLayout.
    return new DialogEditHint2Binding((LinearLayout) rootView, alertCancel, alertSure, dialogEdit,
        dialogHint, dialogTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // A missing view surfaces here as a NullPointerException carrying the resource name, instead of
  // as a null field later.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
