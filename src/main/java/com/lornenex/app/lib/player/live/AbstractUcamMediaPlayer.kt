/*
 * Keeps one optional listener per player event, and each notify method forwards to its matching
 * listener. A notify call does nothing while that listener is null.
 */
package com.lornenex.app.lib.player.live

abstract class AbstractUcamMediaPlayer : IUcamMediaPlayer {
    var onPreparingListener: IUcamMediaPlayer.OnPreparingListener? = null
    var onPreparedListener: IUcamMediaPlayer.OnPreparedListener? = null
    var onPlayingListener: IUcamMediaPlayer.OnPlayingListener? = null
    var onTimeoutListener: IUcamMediaPlayer.OnTimeoutListener? = null
    var onErrorListener: IUcamMediaPlayer.OnErrorListener? = null

    fun notifyOnPreparing() {
        onPreparingListener?.onPreparing()
    }

    fun notifyOnPrepared() {
        onPreparedListener?.onPrepared()
    }

    fun notifyOnPlaying() {
        onPlayingListener?.onPlaying()
    }

    fun notifyOnTimeout() {
        onTimeoutListener?.onTimeout()
    }

    /**
     * Both integer codes and the extra text reach the error listener unchanged.
     */
    fun notifyOnError(arg1: Int, arg2: Int, extra: String?) {
        onErrorListener?.onError(arg1, arg2, extra)
    }

    /**
     * Clearing all five listeners turns every later notify call into a no-op until new listeners
     * are set. It is open, so subclasses can override it.
     */
    open fun resetListeners() {
        onPlayingListener = null
        onPreparingListener = null
        onPreparedListener = null
        onTimeoutListener = null
        onErrorListener = null
    }
}
