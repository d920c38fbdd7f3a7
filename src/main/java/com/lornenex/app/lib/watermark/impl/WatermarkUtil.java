/*
 * Wraps a VideoEditorImpl built from the given Context and forwards every call to it unchanged,
 * returning its result where there is one. Callers register VideoCallback listeners, start a
 * watermark job from several input paths to a target path, cancel it, or ask for an asynchronous
 * TravelInfo result for one frame.
 */
package com.lornenex.app.lib.watermark.impl;

import async.AsyncResult;

import android.content.Context;

import com.lornenex.app.lib.device.module.LocalFileInfo;
import com.lornenex.app.lib.watermark.entity.TravelInfo;
import com.lornenex.app.lib.watermark.entity.ViewWaterInfo;
import com.lornenex.app.lib.watermark.impl.internal.VideoCallback;
import com.lornenex.app.lib.watermark.impl.internal.VideoEditor;
import com.lornenex.app.lib.watermark.impl.internal.VideoEditorImpl;

/**
 * 水印工具类
 */
public class WatermarkUtil {

    /**
     * 内部暴露的接口对象
     */
    private final VideoEditor mVideoEditor;

    public WatermarkUtil(Context context) {
        // Each instance has one editor, so the callbacks, jobs and cancellation sent through it
        // all reach that same editor.
        mVideoEditor = new VideoEditorImpl(context);
    }

    public void addCallback(VideoCallback callback) {
        mVideoEditor.addCallback(callback);
    }

    /**
     * 向上层提供一个动态水印的方法
     */
    public void addWater(ViewWaterInfo view, String oldPath, String targetPath, String speedPath, String daoPath) {
        mVideoEditor.addWater(view, oldPath, targetPath, speedPath, daoPath);
    }

    /**
     * 取消任务
     */
    public void cancelTask() {
        mVideoEditor.cancelTask();
    }

    public AsyncResult<TravelInfo> getOneFrameTrack(LocalFileInfo localFileInfo, int frameMillisecond) {
        return mVideoEditor.getOneFrameTrack(localFileInfo, frameMillisecond);
    }
}
