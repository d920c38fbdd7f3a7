/*
 * Binds the frag_map_switch layout, a LinearLayout holding a RadioGroup with three RadioButton
 * options, the status bar view, the toolbar and a text view. inflate builds the tree and bind
 * looks up every child by id from the root. A NullPointerException naming the first missing id
 * replaces any partial result.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lordenor.lib.widget.AppToolbar;

public final class FragMapSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held separately from the three buttons, and bind finds each button by its own id from the root
   * rather than through this group.
   */
  @NonNull
  public final RadioGroup radioGroupMapSwitch;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RadioButton switchAuto;

  @NonNull
  public final RadioButton switchBaidu;

  @NonNull
  public final RadioButton switchGoogle;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView tvHit;

  /**
   * The three RadioButton parameters share a type, so their order here and in bind must agree, or
   * the fields point at the wrong options.
   */
  public FragMapSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioGroupMapSwitch, @NonNull View statusBar,
      @NonNull RadioButton switchAuto, @NonNull RadioButton switchBaidu,
      @NonNull RadioButton switchGoogle, @NonNull AppToolbar toolbar, @NonNull TextView tvHit) {
    this.rootView = rootView;
    this.radioGroupMapSwitch = radioGroupMapSwitch;
    this.statusBar = statusBar;
    this.switchAuto = switchAuto;
    this.switchBaidu = switchBaidu;
    this.switchGoogle = switchGoogle;
    this.toolbar = toolbar;
    this.tvHit = tvHit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up seven ids in order and stops at the first null, leaving id set to that view's id. For
   * example, if switch_google is missing, the first four lookups pass and the message names
   * switch_google.
   */
  @NonNull
  public static FragMapSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio_group_map_switch;
      RadioGroup radioGroupMapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMapSwitch == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.switch_auto;
      // Each radio button lookup casts to RadioButton, so a different class under that id throws
      // ClassCastException here.
      RadioButton switchAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchAuto == null) {
        break missingId;
      }

      id = R.id.switch_baidu;
      RadioButton switchBaidu = ViewBindings.findChildViewById(rootView, id);
      if (switchBaidu == null) {
        break missingId;
      }

      id = R.id.switch_google;
      RadioButton switchGoogle = ViewBindings.findChildViewById(rootView, id);
      if (switchGoogle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hit;
      TextView tvHit = ViewBindings.findChildViewById(rootView, id);
      if (tvHit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragMapSwitchBinding((LinearLayout) rootView, radioGroupMapSwitch, statusBar,
          switchAuto, switchBaidu, switchGoogle, toolbar, tvHit);
    }
    // Converts the failed id to its resource name, and this line runs only when a required view
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Creates the tree detached, with no parent.
   */
  @NonNull
  public static FragMapSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMapSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, so addView below is the only attach step and
    // fails on a null parent.
    View root = inflater.inflate(R.layout.frag_map_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
