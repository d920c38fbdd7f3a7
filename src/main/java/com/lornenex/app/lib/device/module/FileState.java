package com.lornenex.app.lib.device.module;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件状态
 */
public interface FileState {

    /**
     * 未开始下载
     */
    int NONE = 0x00;
    /**
     * 开始下载
     */
    int STARTING = 0x01;
    /**
     * 下载结束
     */
    int END = 0x02;
    /**
     * 下载错误
     */
    int ERROR = 0x03;
    /**
     * 准备状态
     */
    int PREPARE = 0x04;
    /**
     * 删除文件或取消下载并删除文件
     */
    int REMOVE = 0x05;

    /**
     * 状态枚举
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface state {
    }
}
