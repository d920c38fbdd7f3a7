/*
 * Contract for a view that renders a video stream: it exposes the backing View and its size,
 * follows play, resume and pause state, and carries settings for aspect ratio, mirroring, surface
 * and measure listeners, FPS reporting and snapshot capture.
 */
package com.lornenex.pro.dvr.app.widget.video.render;

import android.graphics.Bitmap;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.MeasureHelper;
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener;

import kotlin.jvm.functions.Function1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import surface.ISurfaceListener;

/**
 * 视频流渲染View接口定义
 */
public interface IViofoRenderView {

  int getSizeW();

  int getSizeH();

  @NonNull
  View getRenderView();

  void releaseRenderAll();

  void setPlayState(int playState);

  void onRenderResume();

  void onRenderPause();

  @Nullable
  ISurfaceListener getISurfaceListener();

  void setISurfaceListener(@NonNull ISurfaceListener iSurfaceListener);

  void setAspectRatio(int aspectRatio, int videoAntiShake);

  void setVideoParamsListener(@NonNull MeasureHelper.MeasureFormVideoParamsListener listener);

  boolean isMirror();

  void setMirror(boolean mirror);

  void setOnFpsChangeListener(@Nullable OnFpsChangeListener listener);

  /**
   * Captures a picture as a Bitmap and hands it to the Kotlin callback; the annotation allows the
   * callback itself to be null.
   */
  void taskShotPic(@Nullable Function1<? super Bitmap, Unit> callback);
}
