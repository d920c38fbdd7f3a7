/*
 * Holds one nullable FrameLayout reference, mapView.
 */
package com.lornenex.app.lib.parse.control.entity

import android.widget.FrameLayout

data class DrivingInfo(
    val mapView: FrameLayout?,
)
