package com.lornenex.pro.dvr.app.widget.video.base;

import nullness.NonNull2;
import nullness.Nullable2;

import org.joml.Matrix4f;

public interface IRenderer {
  void onSurfaceChanged(int width, int height);

  /**
   * Callers must pass a non-null texMatrix; matrix may be null.
   */
  void onDraw(@Nullable2 Matrix4f matrix, @NonNull2 float[] texMatrix);

  void onCreate();

  void release();

  void onVideoSize(int videoW, int videoH);
}
