/*
 * Defines the player contract: set a source and options, start and stop, read the video size, and
 * release. It also defines one single-method listener interface for each playback event.
 */
package com.lornenex.app.lib.player.live

interface IUcamMediaPlayer {

    fun setDataSource(url: String)

    fun setOption(category: Int, key: String, value: String?)

    fun start()

    fun stop()

    val videoWidth: Int

    val videoHeight: Int

    fun release()

    interface OnErrorListener {
        // what and extra are numeric error codes; errorMsg may be null.
        fun onError(what: Int, extra: Int, errorMsg: String?)
    }

    interface OnTimeoutListener {
        fun onTimeout()
    }

    interface OnPlayingListener {
        fun onPlaying()
    }

    interface OnPreparingListener {
        fun onPreparing()
    }

    interface OnPreparedListener {
        fun onPrepared()
    }
}
