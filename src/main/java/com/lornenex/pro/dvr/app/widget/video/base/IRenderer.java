/*
 * Frame renderer contract that receives surface and video sizes, draws with an optional Matrix4f
 * plus a texture matrix, and releases its resources.
 */
package com.lornenex.pro.dvr.app.widget.video.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.joml.Matrix4f;

public interface IRenderer {
  void onSurfaceChanged(int width, int height);

  void onDraw(@Nullable Matrix4f matrix, @NonNull float[] texMatrix);

  void onCreate();

  void release();

  void onVideoSize(int videoW, int videoH);
}
