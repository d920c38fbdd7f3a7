/*
 * Receives progress counts, the output path on completion, errors and a loading signal.
 */
package com.lornenex.app.lib.watermark.impl.internal;

public interface VideoCallback {

    void callBack(int total, int pointer);

    void onComplete(String targetPath);

    void onError(Throwable throwable);

    void onLoading();
}
