/*
 * Immutable value holding a video's time, name, input path and output path; the constructor is the
 * only place the final fields are set, with no null or range checks.
 */
package com.lornenex.app.lib.watermark.entity;

public class VideoInfo {
    public final long videoTime;
    public final String videoName, videoInputPath, outputPath;

    public VideoInfo(long videoTime, String videoName, String videoInputPath, String outputPath) {
        this.videoTime = videoTime;
        this.videoName = videoName;
        this.videoInputPath = videoInputPath;
        this.outputPath = outputPath;
    }
}
