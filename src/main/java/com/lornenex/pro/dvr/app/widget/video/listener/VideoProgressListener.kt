package com.lornenex.pro.dvr.app.widget.video.listener

/**
 * Description: 进度监听器
 */
interface VideoProgressListener {

    /**
     * 进度更新
     *
     * @param progress        进度
     * @param secProgress     缓冲的进度
     * @param currentPosition 当前进度所在位置
     * @param duration        视频长度
     */
    fun onProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long)
}
