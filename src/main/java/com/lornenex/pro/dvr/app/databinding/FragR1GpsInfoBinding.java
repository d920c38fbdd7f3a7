/*
 * Binds the GPS info fragment layout to typed fields. inflate loads frag_r1_gps_info, optionally
 * adds it to a parent, and passes the root to bind, which resolves the chart, status bar and
 * toolbar or throws naming the first absent id.
 */
package com.lornenex.pro.dvr.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornenex.pro.dvr.app.R;
import com.lornenex.pro.dvr.app.ui.widget.R1GpsChartView;
import com.lordenor.lib.widget.AppToolbar;

public final class FragR1GpsInfoBinding implements ViewBinding {
@NonNull
public final View statusBar;

@NonNull
public final AppToolbar toolbar;

@NonNull
public final LinearLayout rootView;

@NonNull
public final R1GpsChartView gpsChart;

public FragR1GpsInfoBinding(@NonNull LinearLayout rootView, @NonNull R1GpsChartView gpsChart,
    @NonNull View statusBar, @NonNull AppToolbar toolbar) {
  this.rootView = rootView;
  this.gpsChart = gpsChart;
  this.statusBar = statusBar;
  this.toolbar = toolbar;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragR1GpsInfoBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragR1GpsInfoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attachToParent false keeps the returned view as the fragment root; the parent
  // supplies only layout parameters.
  View root = inflater.inflate(R.layout.frag_r1_gps_info, parent, false);
  if (attachToParent) {
    // A null parent with attachToParent true throws NullPointerException here.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragR1GpsInfoBinding bind(@NonNull View rootView) {
  // Breaks out with the id of the first missing view.
  int id;
  // Order decides only which id the message names: with both status_bar and toolbar absent, the
  // exception names status_bar because it is checked first.
  missingId: {
    id = R.id.gps_chart;
    R1GpsChartView gpsChart = ViewBindings.findChildViewById(rootView, id);
    if (gpsChart == null) {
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

    // The root must be a LinearLayout for this cast to succeed.
    return new FragR1GpsInfoBinding((LinearLayout) rootView, gpsChart, statusBar, toolbar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
