/*
 * Holds optional callbacks for error, playing, preparing, completion and timeout events; each
 * notify method forwards to its listener and does nothing when that listener is null, and
 * resetListeners clears all five.
 */
package com.lornenex.nativecore.media.live

abstract class AbstractYqLiveMediaPlayer: IYqLiveMediaPlayer {
    @AccessedByNative
    var onErrorListener: IYqLiveMediaPlayer.OnErrorListener? = null
    @AccessedByNative
    var onPlayingListener: IYqLiveMediaPlayer.OnPlayingListener? = null
    @AccessedByNative
    var onPreparingListener: IYqLiveMediaPlayer.OnPreparingListener? = null
    @AccessedByNative
    var onPlayCompleteListener: IYqLiveMediaPlayer.OnPlayCompleteListener? = null
    /**
     * Unlike the four listeners above, this one carries no AccessedByNative annotation.
     */
    var onTimeoutListener: IYqLiveMediaPlayer.OnTimeoutListener? = null

    /**
     * Passes both integer codes and the optional message through unchanged; with no listener set,
     * the error is dropped.
     */
    fun notifyOnError(arg1: Int, arg2: Int, msg: String?) {
        onErrorListener?.onError(arg1, arg2, msg)
    }

    fun notifyOnPlaying() {
        onPlayingListener?.onPlaying()
    }

    fun notifyOnPreparing() {
        onPreparingListener?.onPreparing()
    }

    fun notifyOnTimeout() {
        onTimeoutListener?.onTimeout()
    }

    fun notifyPlayComplete() {
        onPlayCompleteListener?.onPlayComplete()
    }

    /**
     * Drops the playing, preparing, complete, error and timeout listener references so a released
     * player stops calling into them.
     */
    open fun resetListeners() {
        onPlayingListener = null
        onPreparingListener = null
        onPlayCompleteListener = null
        onErrorListener = null
        onTimeoutListener = null
    }
}
