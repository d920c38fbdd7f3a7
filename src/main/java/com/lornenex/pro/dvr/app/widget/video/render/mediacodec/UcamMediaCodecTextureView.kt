/*
 * A TextureView that gives its SurfaceTexture, wrapped in a Surface, to an ISurfaceListener and
 * sizes itself to the video's aspect ratio. The first texture it receives is kept in mSaveTexture.
 * While it is kept, onSurfaceTextureDestroyed returns false so the view does not free it, and on
 * the next availability that texture is set back and the same Surface is reported again. Sizes
 * from setAspectRatio drive onMeasure, mirroring is a horizontal scale of -1, and screenshots copy
 * the view's current content. addTextureView empties a parent group and attaches a configured
 * instance; releaseRenderAll frees the kept Surface and texture.
 */
package com.lornenex.pro.dvr.app.widget.video.render.mediacodec

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.utils.MeasureHelper
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener
import com.lornenex.pro.dvr.app.widget.video.render.IViofoRenderView
import com.lornenex.pro.dvr.app.widget.video.render.UcamRenderView
import kotlin.jvm.JvmStatic
import surfacelistener.ISurfaceListener

@SuppressLint("ViewConstructor")
class UcamMediaCodecTextureView : TextureView, TextureView.SurfaceTextureListener,
    IViofoRenderView, MeasureHelper.MeasureFormVideoParamsListener {

    private var mSaveTexture: SurfaceTexture? = null
    private var mSurface: Surface? = null
    private var mVideoParamsListener: MeasureHelper.MeasureFormVideoParamsListener? = null
    private var mSurfaceListener: ISurfaceListener? = null
    private var mFpsChangeListener: OnFpsChangeListener? = null
    private var mVideoWidth: Int = 0
    private var mVideoHeight: Int = 0

    override fun isMirror(): Boolean {
        // Mirroring lives only in scaleX, so any other scale, even another negative one, reads as
        // not mirrored.
        return scaleX == -1f
    }

    override fun getSizeW(): Int {
        return width
    }

    override fun getSizeH(): Int {
        return height
    }

    override fun getISurfaceListener(): ISurfaceListener? {
        return mSurfaceListener
    }

    override fun getCurrentVideoWidth(): Int {
        // These four getters return 0 until a params listener has been set.
        return mVideoParamsListener?.currentVideoWidth ?: 0
    }

    override fun getCurrentVideoHeight(): Int {
        return mVideoParamsListener?.currentVideoHeight ?: 0
    }

    override fun getVideoSarNum(): Int {
        return mVideoParamsListener?.videoSarNum ?: 0
    }

    override fun getVideoSarDen(): Int {
        return mVideoParamsListener?.videoSarDen ?: 0
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {}

    override fun getRenderView(): View {
        return this
    }

    override fun setAspectRatio(videoWidth: Int, videoHeight: Int) {
        // Only stores the size; it takes effect at the next measure pass, and a 0 in either value
        // makes onMeasure fill the offered size.
        mVideoWidth = videoWidth
        mVideoHeight = videoHeight
    }

    override fun onRenderPause() {
    }

    override fun onRenderResume() {
    }

    override fun releaseRenderAll() {
        // Releases the Surface before its texture. Afterwards the next available texture is
        // treated as new, and onSurfaceTextureDestroyed returns true so the view frees its own
        // texture.
        mSurface?.release()
        mSurface = null
        mSaveTexture?.release()
        mSaveTexture = null
    }

    override fun setISurfaceListener(surfaceListener: ISurfaceListener) {
        // The view becomes its own texture listener only here, so no surface callbacks are
        // forwarded before a listener is supplied.
        surfaceTextureListener = this
        mSurfaceListener = surfaceListener
    }

    override fun setVideoParamsListener(listener: MeasureHelper.MeasureFormVideoParamsListener) {
        mVideoParamsListener = listener
    }

    override fun setMirror(isMirror: Boolean) {
        scaleX = if (isMirror) -1f else 1f
    }

    override fun setPlayState(state: Int) {
    }

    override fun setOnFpsChangeListener(listener: OnFpsChangeListener?) {
        mFpsChangeListener = listener
    }

    @SuppressLint("WrongCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Fits the video inside the offered size with its aspect kept; the measure modes are
        // ignored and integer division rounds down. Example: offered 1080x1920 with a 1920x1080
        // video, 1080 < 1920*1920/1080 = 3413, so the result is 1080 wide and 1080*1080/1920 = 607
        // high.
        if (mVideoWidth != 0 && mVideoHeight != 0) {

            if (widthSize < heightSize * mVideoWidth / mVideoHeight) {
                val width = widthSize
                val height = widthSize * mVideoHeight / mVideoWidth
                setMeasuredDimension(width, height)
            } else {
                val width = heightSize * mVideoWidth / mVideoHeight
                val height = heightSize
                setMeasuredDimension(width, height)
            }
        } else {
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (mSaveTexture == null) {
            // First texture: it is kept, wrapped in a Surface once, and reported.
            mSaveTexture = surface
            mSurface = Surface(surface)
            mSurfaceListener?.onSurfaceAvailable(mSurface)
        } else {
            // Reattach the retained texture so playback continues on the same surface
            setSurfaceTexture(mSaveTexture!!)
            mSurfaceListener?.onSurfaceAvailable(mSurface)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        mSurfaceListener?.onSurfaceSizeChanged(mSurface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mSurfaceListener?.onSurfaceDestroyed(mSurface)
        // False while a texture is kept, so the view leaves it alive for reattachment; true only
        // after releaseRenderAll has cleared it.
        return mSaveTexture == null

    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // Runs for each frame the view shows, so the fps listener counts displayed frames.
        mSurfaceListener?.onSurfaceUpdated(mSurface)
        mFpsChangeListener?.onFrameAvailable()
    }

    override fun taskShotPic(callback: ((Bitmap?) -> Unit)?) {
        // getBitmap copies the current content into a new ARGB_8888 bitmap of view size. A
        // zero-sized view passes null to the callback, and both cases run on the caller's thread.
        if (getSizeW() > 0 && getSizeH() > 0) {
            val bitmap =
                Bitmap.createBitmap(getSizeW(), getSizeH(), Bitmap.Config.ARGB_8888)
            callback?.invoke(getBitmap(bitmap))
        } else {
            callback?.invoke(null)
        }
    }

    companion object {
        private const val TAG = "MediaCodecTexture"

        @JvmStatic
        fun addTextureView(
            context: Context,
            group: ViewGroup?,
            videoParamsListener: MeasureHelper.MeasureFormVideoParamsListener,
            surfaceListener: ISurfaceListener
        ): UcamMediaCodecTextureView {
            // Clears old children so that the new view is the group's only content; a null group
            // is passed to addToParent unchanged.
            if (group != null && group.childCount > 0) {
                group.removeAllViews()
            }
            val textureView = UcamMediaCodecTextureView(context)
            // Both listeners are set before the view is handed to addToParent.
            textureView.setISurfaceListener(surfaceListener)
            textureView.setVideoParamsListener(videoParamsListener)
            UcamRenderView.addToParent(group, textureView)
            return textureView
        }
    }
}
