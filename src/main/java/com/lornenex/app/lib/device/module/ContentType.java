/*
 * Int codes marking a list row as group title, file, or empty placeholder.
 */
package com.lornenex.app.lib.device.module;

public interface ContentType {

    /**
     * 文件分组  一般是分组标题
     */
    int CONTENT_TYPE_GROUP = 1;
    /**
     * 文件
     */
    int CONTENT_TYPE_CONTENT = 2;
    /**
     * 空数据
     */
    int CONTENT_TYPE_EMPTY = 3;

}
