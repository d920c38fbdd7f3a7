/*
 * Draws YUV video frames with an OpenGL ES 2.0 renderer and sizes itself through a MeasureHelper,
 * acting as a RenderView. Frames come in through setYUVData, go to the UcamRender and are drawn
 * only on requestRender. Video size, sample aspect ratio and aspect mode go to the MeasureHelper,
 * and requestLayout makes onMeasure read the new size back from it.
 */
package com.lornenex.app.lib.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.lornenex.app.lib.player.utils.MeasureHelper;
import com.lornenex.app.lib.player.utils.RenderView;

public class UCamGLSurfaceView extends GLSurfaceView implements RenderView{

    private MeasureHelper mMeasureHelper;
    private final UcamRender ucamRender;

    public UCamGLSurfaceView(Context context) {
        this(context, null);
    }

    public UCamGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置GLSurfaceView客户端的EGL上下文。
        setEGLContextClientVersion(2);
        // The renderer is attached only after the client version is set, because GLSurfaceView
        // requires the version before setRenderer.
        ucamRender = new UcamRender(context);
        // 设置渲染器
        setRenderer(ucamRender);
        // Frames are drawn only when requestRender is called, not in a continuous loop.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        init();
    }

    private void init()
    {
        mMeasureHelper = new MeasureHelper(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper works out the size from the measure specs and the video size and ratios it
        // was given, and that result is what gets reported.
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }

    public void setYUVData(int width, int height, byte[] y, byte[] u, byte[] v) {
        if (ucamRender != null) {
            ucamRender.setYUVRenderData(width, height, y, u, v);
            // Needed in WHEN_DIRTY mode; without it the new planes would wait for some other
            // redraw.
            requestRender();
        }
    }


    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {

    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mMeasureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {

    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // Non-positive values are dropped, which leaves the previous ratio in the helper and
        // causes no relayout.
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            // Fixes the surface buffer at the video's pixel size; the view size from onMeasure
            // then scales that buffer.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }
}
