package com.lornenex.app.lib.device.hisi

/**
 * Hisi 车机日志工具类
 */
internal object HisiLogUtil {

    /**
     * Debug 日志，当前不输出
     * @param message 日志内容
     * @param tag 日志标签
     */
    fun logD(message: Any?, tag: String?) {
        // shouldLog always returns false, so every log method returns here and has no effect. The
        // null assertions below are never reached, so a null message or tag is harmless.
        if (!shouldLog(message, tag)) {
            return
        }
        tag!!
        message!!.toString()
    }

    /**
     * Info 日志，当前不输出
     * @param message 日志内容
     * @param tag 日志标签
     */
    fun logI(message: Any?, tag: String?) {
        if (!shouldLog(message, tag)) {
            return
        }
        tag!!
        message!!.toString()
    }

    /**
     * Warning 日志，当前不输出
     * @param message 日志内容
     * @param tag 日志标签
     */
    fun logW(message: Any?, tag: String?) {
        if (!shouldLog(message, tag)) {
            return
        }
        tag!!
        message!!.toString()
    }

    /**
     * Error 日志，当前不输出
     * @param message 日志内容
     * @param tag 日志标签
     */
    fun logE(message: Any?, tag: String?) {
        if (!shouldLog(message, tag)) {
            return
        }
        tag!!
        message!!.toString()
    }

    /**
     * Verbose 日志，当前不输出
     * @param message 日志内容
     * @param tag 日志标签
     */
    fun logV(message: Any?, tag: String?) {
        if (!shouldLog(message, tag)) {
            return
        }
        tag!!
        message!!.toString()
    }

    // 日志输出已关闭
    private fun shouldLog(message: Any?, tag: String?): Boolean {
        // Returning true would make the !! lines throw on a null message or tag.
        return false
    }
}
