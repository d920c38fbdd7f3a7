package com.lornenex.nativecore.media.live

/**
 * Contract for a live stream player. The setOption category values 1 to 4 match the OPT_CATEGORY_*
 * constants in YqLivePlayer.
 */
interface IYqLiveMediaPlayer {
    val videoWidth: Int

    val videoHeight: Int

    fun setDataSource(url: String)

    /**
     * @param category 关键字的类别
     * 1   format 选项
     * 2   codec 选项
     * 3   sws 选项
     * 4   播放器选项
     * @param key 关键字
     * @param value 值
     */
    fun setOption(category: Int, key: String, value: String?)

    fun requireConvert()

    fun start()

    fun stop()

    fun release()

    interface OnErrorListener {
        fun onError(arg1: Int, arg2: Int, msg: String?)

        fun onPlayFail()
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

    interface OnPlayCompleteListener {
        fun onPlayComplete()
    }
}
