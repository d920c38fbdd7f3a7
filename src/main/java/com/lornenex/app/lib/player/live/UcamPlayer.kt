/*
 * Plays video through a native player reached over JNI. Construction loads the native libraries,
 * binds an EventHandler to a looper and then registers a weak reference to this object with native
 * code. Native code reports events through postEventFromNative, which queues them on that handler.
 * The handler then updates the cached video size or fires listeners on the looper thread. Decoded
 * YUV frames skip the handler and go straight to the attached surface view.
 */
package com.lornenex.app.lib.player.live

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.lornenex.app.lib.player.view.UCamGLSurfaceView
import java.lang.ref.WeakReference

class UcamPlayer(
    context: Context
) : AbstractUcamMediaPlayer() {
    /**
     * handleMessage runs on the thread of the looper given here, not on the thread that posted the
     * event.
     */
    class EventHandler(val player: UcamPlayer, looper: Looper) :
        Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Events still queued when the native context reads zero are dropped with a warning
            // instead of being dispatched.
            if (player.mNativeContext == 0L) {
                Log.w(TAG, "mediaplayer went away with unhandled events")
                return
            }

            when (msg.what) {
                MSG_ERROR -> player.notifyOnError(msg.arg1, msg.arg2, msg.obj?.toString())

                MSG_TIMEOUT -> player.notifyOnTimeout()

                // Only caches the size for videoWidth and videoHeight; no listener is told about
                // the change.
                MSG_VIDEO_SIZE_CHANGED -> {
                    player.mVideoWidth = msg.arg1
                    player.mVideoHeight = msg.arg2
                }

                MSG_PREPARING -> player.notifyOnPreparing()

                MSG_PREPARED -> player.notifyOnPrepared()

                MSG_PLAYING -> player.notifyOnPlaying()
            }
        }
    }

    /**
     * Written by native code, so renaming or retyping this field breaks the JNI side.
     */
    @AccessedByNative
    private var mNativeContext: Long = 0

    private var mVideoHeight = 0
    private var mVideoWidth = 0

    //底部渲染视频的view
    var ucamGLSurfaceView: UCamGLSurfaceView? = null

    private var mEventHandler: EventHandler? = null

    init {
        /**
         * 加载so库文件
         */
        val libraries = arrayOf(
            "yqffmpeg",
            "ucamplayer",
        )
        for (library in libraries) {
            System.loadLibrary(library)
        }

        // A thread with no looper falls back to the main looper. If neither exists the handler
        // stays null, and native events are then silently dropped.
        val looper = Looper.myLooper()
        if (looper != null) {
            mEventHandler = EventHandler(this, looper)
        } else {
            val mainLooper = Looper.getMainLooper()
            mEventHandler = if (mainLooper != null) EventHandler(this, mainLooper) else null
        }

        /** Native code will access this object */
        native_setup(WeakReference(this), context)
    }

    override fun setDataSource(url: String) {
        _setDataSource(url)
    }

    override fun setOption(category: Int, key: String, value: String?) {
        _setOption(category, key, value)
    }

    override fun start() {
        _start()
    }

    override fun stop() {
        _stop()
    }

    override val videoWidth: Int
        get() = mVideoWidth

    override val videoHeight: Int
        get() = mVideoHeight

    override fun release() {
        _release()
        resetListeners()
    }

    /**
     * Hands a decoded YUV frame to the render view.
     */
    fun onCallRenderYUV(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        ucamGLSurfaceView?.setYUVData(width, height, y, u, v)
    }

    /*
     * @param weak_this --- 通过弱引用传給 native
     */
    private external fun native_setup(
        weak_this: Any,
        context: Context
    )

    private external fun _setDataSource(path: String)

    private external fun _setOption(category: Int, name: String, value: String?)

    private external fun _release()

    private external fun _start()

    private external fun _stop()


    companion object {
        // Values for the category argument of setOption.
        const val OPT_CATEGORY_FORMAT = 1
        const val OPT_CATEGORY_CODEC = 2
        const val OPT_CATEGORY_SWS = 3
        const val OPT_CATEGORY_PLAYER = 4

        // These must match the what codes native code passes to postEventFromNative.
        private const val MSG_ERROR = -1
        private const val MSG_PREPARING = 1
        private const val MSG_PREPARED = 2
        private const val MSG_PLAYING = 3
        private const val MSG_VIDEO_SIZE_CHANGED = 4
        private const val MSG_TIMEOUT = 5

        /**
         * Called from native code; forwards the event to the player's handler.
         */
        @JvmStatic
        private fun postEventFromNative(
            weakThis: Any?,
            what: Int,
            arg1: Int,
            arg2: Int,
            obj: Any?
        ) {
            // Returns early if the player has already been garbage-collected.
            val player = (weakThis as WeakReference<*>).get() as UcamPlayer? ?: return
            player.mEventHandler?.obtainMessage(what, arg1, arg2, obj)
                ?.also { msg -> player.mEventHandler?.sendMessage(msg) }
        }

        private const val TAG = "UcamPlayer"
    }

}
