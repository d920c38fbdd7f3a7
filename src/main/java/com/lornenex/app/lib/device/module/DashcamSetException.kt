package com.lornenex.app.lib.device.module

/**
 * 执行设置操作失败后抛出的异常
 * @param cmd String        调用的指令
 * @param content String    错误的结果
 */
class DashcamSetException(val cmd: String, val content: String) : RuntimeException()
