/*
 * Displays live video through an OpenGL ES 2 renderer that draws a full-screen quad only when a
 * render is requested, and sizes itself to the video's aspect. The constructor fills the
 * renderer's vertex and texture-coordinate buffers and attaches it. setVideoSize and
 * setAspectRatio write into sizeInfo and request a layout, and onMeasure reads sizeInfo to compute
 * the measured size, storing the result back into it. In sizeInfo, flags holds the video width,
 * refX the video height, posY the aspect mode, and refY and posX the last measured width and
 * height.
 */
package com.lornenex.nativecore.media.live.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.ViewRemoveTask;
import unnamed.LiveVideoRenderer;
import unnamed.SurfacePauseTask;
import unnamed.RelativePositionMatcher;

public class YqLiveGLSurfaceView extends GLSurfaceView {

    public final LiveVideoRenderer renderer;

    public final Object frameLock = new Object();
    public byte[] frameBufferY;
    public byte[] frameBufferU;
    public byte[] frameBufferV;
    public boolean frameReady = false;
    public int pendingFrameCount = 0;

    public final RelativePositionMatcher sizeInfo;

    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public int surfaceRotation = 0;

    /**
     * Initial aspect mode; onMeasure treats mode 0 like modes 4 and 5, fitting inside the space
     * but using the video's own ratio.
     */
    public static final int ASPECT_DEFAULT = 0;

    public YqLiveGLSurfaceView(Context context) {
        // Delegates so that both constructors run the same GL and sizing setup.
        this(context, null);
    }

    /** 返回自身作为标准 View。 */
    public View getView() {
        return this;
    }

    public YqLiveGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must precede setRenderer, since GLSurfaceView fixes the context version when the
        // renderer is attached.
        setEGLContextClientVersion(2);
        this.renderer = new LiveVideoRenderer();
        this.renderer.context = context;
        // 32 bytes hold 8 floats, four clip-space x,y corners covering the viewport, ordered
        // bottom-left, bottom-right, top-left, top-right.
        this.renderer.vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[]{
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f
        });
        // Rewinds after put so that readers of the buffer start at the first float.
        this.renderer.vertexBuffer.position(0);
        // The t coordinate runs opposite to y: the bottom corners get t=1 and the top corners t=0,
        // matching the vertex order above.
        this.renderer.textureCoordBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[]{
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f
        });
        this.renderer.textureCoordBuffer.position(0);
        LiveVideoRenderer r1 = this.renderer;
        r1.viewTask = new ViewRemoveTask(this, (byte) 1);
        // setRenderMode is only valid after setRenderer; in WHEN_DIRTY mode frames are drawn only
        // when a render is requested.
        setRenderer(r1);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        sizeInfo = new RelativePositionMatcher();
        sizeInfo.posY = ASPECT_DEFAULT;
        new WeakReference(this);
    }

    /** 设置视频尺寸并重新布局。 */
    public final void setVideoSize(int width, int height) {
        // Non-positive sizes are ignored and the previous size is kept, which also keeps
        // onMeasure's ratio divisions away from zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        RelativePositionMatcher r1 = this.sizeInfo;
        r1.flags = width;
        r1.refX = height;
        getHolder().setSizeFromLayout();
        requestLayout();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        RelativePositionMatcher r2 = this.sizeInfo;
        // These defaults are used only when no valid video size has been set.
        int defaultSize = View.getDefaultSize(r2.flags, i);
        int defaultSize2 = View.getDefaultSize(r2.refX, i2);
        int size = i;
        int size2 = i2;
        // With aspect mode 3 none of the fitting runs, and the incoming values go straight to
        // setMeasuredDimension.
        if (r2.posY != 3) {
            if (r2.flags > 0 && r2.refX > 0) {
                int mode = View.MeasureSpec.getMode(i);
                size = View.MeasureSpec.getSize(i);
                int mode2 = View.MeasureSpec.getMode(i2);
                size2 = View.MeasureSpec.getSize(i2);
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST; when both sides are bounded, the
                // target ratio f2 is compared with the available ratio f.
                if (mode == Integer.MIN_VALUE && mode2 == Integer.MIN_VALUE) {
                    float f = ((float) size) / ((float) size2);
                    int i3 = r2.posY;
                    // Mode 4 forces 16:9 and mode 5 forces 4:3; other modes use the video's
                    // width/height ratio.
                    float f2 = i3 == 4 ? 1.7777778f : i3 == 5 ? 1.3333334f : ((float) r2.flags) / ((float) r2.refX);
                    boolean z = f2 > f;
                    // Mode 1 covers the space: for 1000x1000 available and ratio 1.7778, z is true
                    // and the width becomes 1777, overflowing the bound.
                    if (i3 == 1) {
                        if (z) {
                            size = (int) (((float) size2) * f2);
                        } else {
                            size2 = (int) (((float) size) / f2);
                        }
                    } else if (i3 != 0 && i3 != 4 && i3 != 5) {
                        if (z) {
                            size = Math.min(r2.flags, size);
                            size2 = (int) (((float) size) / f2);
                        } else {
                            size2 = Math.min(r2.refX, size2);
                            size = (int) (((float) size2) * f2);
                        }
                    } else if (z) {
                        size2 = (int) (((float) size) / f2);
                    } else {
                        size = (int) (((float) size2) * f2);
                    }
                } else if (mode == 1073741824 && mode2 == 1073741824) {
                    int i4 = r2.flags;
                    if (i4 * size2 < size * r2.refX) {
                        size = (i4 * size2) / r2.refX;
                    } else if (i4 * size2 > size * r2.refX) {
                        size2 = (r2.refX * size) / i4;
                    }
                } else if (mode == 1073741824) {
                    int i5 = (r2.refX * size) / r2.flags;
                    if (mode2 != Integer.MIN_VALUE || i5 <= size2) {
                        size2 = i5;
                    }
                } else {
                    // A non-exact width starts from the video size, then scales to fit an AT_MOST
                    // height and then an AT_MOST width; UNSPECIFIED takes the video size.
                    int i6 = r2.flags;
                    int i7 = r2.refX;
                    if (mode2 == 1073741824) {
                        int i8 = (size2 * i6) / i7;
                        if (mode != Integer.MIN_VALUE || i8 <= size) {
                            size = i8;
                        }
                    } else {
                        if (mode2 != Integer.MIN_VALUE || i7 <= size2) {
                            size2 = i7;
                        } else {
                            i6 = (size2 * i6) / i7;
                        }
                        if (mode != Integer.MIN_VALUE || i6 <= size) {
                            size = i6;
                        } else {
                            size2 = (size * i7) / r2.flags;
                        }
                    }
                }
            } else {
                size = defaultSize;
                size2 = defaultSize2;
            }
        }
        // The result is stored in sizeInfo before being applied.
        r2.refY = size;
        r2.posX = size2;
        setMeasuredDimension(r2.refY, r2.posX);
    }

    public void setVideoRotation(int i) {
    }

    public void setAspectRatio(int i) {
        // Takes effect on the next onMeasure; 0, 4 and 5 fit inside, 1 fills, 3 skips sizing, and
        // others also fit but are capped at the video size.
        this.sizeInfo.posY = i;
        requestLayout();
    }

    public void setOnFirstFrameDrawnListener(Runnable runnable) {
        LiveVideoRenderer r = this.renderer;
        if (r == null) {
            return;
        }
        // A null runnable clears both the task and its flag; otherwise the runnable is wrapped
        // with this view, and the two fields are always set together.
        if (runnable == null) {
            r.firstFrameTask = null;
            r.firstFrameTaskSet = false;
            return;
        }
        r.firstFrameTask = new SurfacePauseTask(this, runnable, (byte) 2);
        r.firstFrameTaskSet = true;
    }
}
