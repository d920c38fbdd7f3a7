package com.lornenex.app.lib.media.crop;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/** Cuts videos with the bundled ffmpeg (YQMediaCrop). */
public interface MediaCropper {

    static MediaCropper getInstance(Context context) {
        return YQMediaCrop.getInstance(context.getApplicationContext());
    }

    /** The part from startTime to endTime (ms) of inputPath, without re-encoding; emits the new file's path. */
    Observable<String> trimVideo(long startTime, long endTime, String inputPath, String pathName, String parentDir);

    Observable<ExecuteProgress> ffmpegCmd(String[] cmdArray);

    Observable<ExecuteProgress> trimVideo(List<String> commends);

    void cancel();
}
