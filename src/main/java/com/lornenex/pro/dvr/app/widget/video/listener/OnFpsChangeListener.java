/*
 * Single callback signaling that a new video frame is available.
 */
package com.lornenex.pro.dvr.app.widget.video.listener;

public interface OnFpsChangeListener {
  void onFrameAvailable();
}
